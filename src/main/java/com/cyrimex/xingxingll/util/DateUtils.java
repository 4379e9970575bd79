/*
 * Static helpers for phone and number checks, MD5 password hashing and reformatting server time
 * strings. The formatters accept epoch milliseconds written as digits or text in SERVER_TIME, and
 * fall back to the input.
 */
package com.cyrimex.xingxingll.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化, 手机号与数字校验, 密码加密
 */
public class DateUtils {
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    // 11位手机号, 1开头
    public static boolean isPhoneNumber(String phone) {
        // Needs exactly eleven digits starting with 1, so ten digits or a leading 0 fail; null
        // gives false.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    // 密码加密: UTF-8字符串的MD5, 小写十六进制
    public static String encrypt(String s) {
        if (s == null) {
            return "";
        }
        try {
            // MD5 yields 16 bytes. Masking each signed byte with 0xff gives a value from 0 to 255,
            // so %02x writes exactly two hex digits and the result has 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String encodePassword(String s) {
        return encrypt(s);
    }

    public static String encryptPassword(String s) {
        return encrypt(s);
    }

    // 服务器时间 -> yyyy-MM-dd HH:mm
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    // 服务器时间 -> MM-dd HH:mm
    public static String formatTime(String time) {
        return format(time, "MM-dd HH:mm");
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            // All-digit input such as "0" is read as epoch milliseconds, and anything else must
            // match SERVER_TIME. Unparsable text, or a digit run too long for a long, comes back
            // unchanged.
            Date date = isDigits(time) ? new Date(Long.parseLong(time))
                    : new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException | NumberFormatException e) {
            return time;
        }
    }

    // 整数或小数, 可带负号
    public static boolean isNumeric(String s) {
        // "-1.5" and "12" pass; ".5", "1." and "+1" fail.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isNotNumeric(String s) {
        return !isNumeric(s);
    }

    public static boolean isDigits(String s) {
        return s != null && s.matches("\\d+");
    }

    // yyyy-MM-dd 日期比较: a 早于 b 时返回 true
    public static boolean isBefore(String a, String b) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // An argument that fails to parse throws ParseException, and equal dates give false.
        return format.parse(a).before(format.parse(b));
    }
}
