/*
 * Builds picker option strings by stepping with BigDecimal, so repeated additions of a decimal
 * step such as 0.1 do not drift.
 */
package com.cyrimex.xingxingll.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * 选择器的数值列表: 从 min 到 max, 间隔 step; step 小于1时保留一位小数, 否则为整数
 */
public class OptionListBuilder {

    public static ArrayList<String> build(String min, String max, double step, String current) {
        ArrayList<String> list = new ArrayList<>();
        // Non-numeric min or max yields an empty list, and so does min above max, since the loop
        // never runs.
        if (!DateUtils.isNumeric(min) || !DateUtils.isNumeric(max)) {
            return list;
        }
        int scale = step < 1 ? 1 : 0;
        BigDecimal end = new BigDecimal(max);
        BigDecimal inc = BigDecimal.valueOf(step);
        for (BigDecimal v = new BigDecimal(min); v.compareTo(end) <= 0; v = v.add(inc)) {
            // Rounds HALF_UP: min "0", max "1" and step 0.25 give "0.0", "0.3", "0.5", "0.8",
            // "1.0".
            list.add(v.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        }
        return list;
    }

    public static ArrayList<String> buildOptions(String min, String max, double step, String current) {
        return build(min, max, step, current);
    }
}
