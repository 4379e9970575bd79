/*
 * The range 0x21 to 0x7E is printable ASCII without space. Null or empty input fails.
 */
package com.cyrimex.xingxingll.util;

/**
 * 密码允许的字符: 字母, 数字和英文标点, 不含空格和中文
 */
public class TextValidator {

    public static boolean isValid(String s) {
        return s != null && s.matches("[\\x21-\\x7E]+");
    }
}
