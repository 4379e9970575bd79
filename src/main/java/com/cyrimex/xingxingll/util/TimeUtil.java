/*
 * Delegates to DateUtils.formatDate, so unparsable input comes back unchanged.
 */
package com.cyrimex.xingxingll.util;

/**
 * 报警时间格式化, 与 DateUtils.formatDate 相同
 */
public class TimeUtil {

    public static String formatTime(String time) {
        return DateUtils.formatDate(time);
    }
}
