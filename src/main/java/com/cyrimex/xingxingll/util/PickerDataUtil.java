/*
 * Passes its four arguments straight through, so the empty-list and rounding rules are those of
 * OptionListBuilder.
 */
package com.cyrimex.xingxingll.util;

import java.util.ArrayList;

/**
 * 与 OptionListBuilder.build 相同
 */
public class PickerDataUtil {

    public static ArrayList<String> buildRange(String min, String max, double step, String current) {
        return OptionListBuilder.build(min, max, step, current);
    }
}
