package com.cyrimex.xingxingll.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * yyyy-MM-dd 日期比较
 */
public class DateUtils2 {

    // a 早于 b 时返回 true
    public static boolean isBefore(String a, String b) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.parse(a).before(format.parse(b));
    }
}
