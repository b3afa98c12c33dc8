/*
 * Null-safe string checks and defaults: empty and blank tests plus replacements for null.
 */
package com.velralio.myelong.utils;

public class StringUtils {

    /**
     * 判断字符串是否为空
     *
     * @param str 要判断的字符串
     * @return boolean值
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Treats null, whitespace-only and the literal text "null" after trimming as blank, so " null
     * " counts as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 判断字符串是否不为空
     *
     * @param str 要判断的字符串
     * @return boolean值
     */
    public static boolean isNotBlank(String str) {
        // The exact negation of isBlank.
        return str != null && str.trim().length() != 0 && !"null".equals(str.trim());
    }


    /**
     * null 转换成 ""
     */
    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * null 转换成 0
     */
    public static String nullToZero(String str) {
        // Returns the text "0", not a number.
        if (str == null) {
            return "0";
        }
        return str;
    }

}
