/*
 * Parses an int from text, as hex after a 0x or 0X prefix and as decimal otherwise, and returns
 * defaultValue for anything that fails to parse.
 */
package com.velralio.mobile.plugin.utils;

import android.text.TextUtils;

public class ValueUtils {
    /**
     * Null or empty input reaches Integer.valueOf, which throws, so defaultValue is returned.
     * Example: "0x1F" gives 31, while "0xFFFFFFFF" is beyond the int range of parseInt and gives
     * defaultValue.
     */
    public static int parseIntOrDefault(String numberString, int defaultValue) {
        try {
            if (!TextUtils.isEmpty(numberString)) {
                if (numberString.startsWith("0x")) {
                    return Integer.parseInt(numberString.replace("0x", ""), 16);
                }
                if (numberString.startsWith("0X")) {
                    return Integer.parseInt(numberString.replace("0X", ""), 16);
                }
            }
            return Integer.valueOf(numberString);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
