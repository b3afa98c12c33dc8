/*
 * Parses numeric strings leniently: any parse exception returns the caller's default, for example
 * for null, "4.2", or "2147483648" passed to parseInt.
 */
package com.qualerel.walleapm.utils;

public class ValueUtils {

    public static int parseInt(final String intStr, int defValue) {
        try {
            return Integer.valueOf(intStr);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long parseLong(final String longStr, long defValue) {
        try {
            return Long.valueOf(longStr);
        } catch (Exception e) {
            return defValue;
        }
    }
}
