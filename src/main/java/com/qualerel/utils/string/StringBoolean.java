/*
 * Tests a string for exactly "0" or "1"; null and anything else give false.
 */
package com.qualerel.utils.string;

public class StringBoolean {
    public static boolean isZero(String str) {
        return "0".equals(str);
    }

    public static boolean isOne(String str) {
        return "1".equals(str);
    }
}
