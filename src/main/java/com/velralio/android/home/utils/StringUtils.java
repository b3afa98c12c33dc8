package com.velralio.android.home.utils;

/**
 * Empty and blank checks on strings used across the home module.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Also true for the literal "null", which some server fields carry.
     */
    public static boolean isEmptyString(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isBlankString(String str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }
}
