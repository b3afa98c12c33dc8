package com.qualerel.utils.string;

import android.text.TextUtils;

/**
 * 功能：String 和 其它类型转换
 */
public class StringConversionUtil {

    /**
     * String to Int (有默认值）
     *
     * @param str        String
     * @param defaultInt default Int
     * @return int
     */
    public static int parseIntOrDefault(String str, int defaultInt) {
        if (TextUtils.isEmpty(str)) {
            return defaultInt;
        }
        try {
            // Non-numeric or out-of-range text keeps the default, e.g. "12a" or "3000000000".
            defaultInt = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defaultInt;
    }

    /**
     * String parsed as Double, truncated to int
     *
     * @param str String
     * @return int
     */
    public static int parseDoubleToInt(String str) {
        int temp = 0;
        try {
            if (TextUtils.isEmpty(str)) {
                return 0;
            }
            // Truncates toward zero: "3.9" gives 3 and "-3.9" gives -3. NaN gives 0, and huge
            // values clamp to the int limits.
            temp = Double.valueOf(Double.parseDouble(str)).intValue();
        } catch (NumberFormatException e) {
        }
        return temp;
    }

    /**
     * String to Float (有默认值）
     *
     * @param str          String
     * @param defaultFloat default Float
     * @return float
     */
    public static float parseFloatOrDefault(String str, float defaultFloat) {
        if (TextUtils.isEmpty(str)) {
            return defaultFloat;
        }
        try {
            // Unparsable text keeps the default. Values beyond float range become infinity.
            defaultFloat = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return defaultFloat;
    }
}
