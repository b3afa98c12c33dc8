/*
 * Parses an object's string form as a double and falls back to the default for null, blank or
 * "null" input, or for text that doesn't parse.
 */
package com.velralio.utils;

/**
 * @功能 格式化工具
 */
public class FormatUtils {

    /**
     * 格式化Double
     */
    public static final double parseDoubleOrDefault(Object param,
                                                    double defaultValue) {
        if (param != null && !"".equals(param.toString().trim())
                && !"null".equals(param)) {
            try {
                // Double.parseDouble accepts surrounding spaces, so " 3.5 " gives 3.5, while "abc"
                // reaches the catch.
                return Double.parseDouble(param.toString());
            } catch (Exception e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

}
