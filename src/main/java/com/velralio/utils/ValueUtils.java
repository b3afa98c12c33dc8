/*
 * Parses numbers from strings and returns the caller's default on any failure, including null. For
 * example, "12.5" gives the default in parseInt but parses in parseFloat.
 */
package com.velralio.utils;

public class ValueUtils {

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
