package com.velralio.base.utils;

/**
 * Number parsing with a fallback value.
 */
public class NumberUtil {

    public static long toLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
