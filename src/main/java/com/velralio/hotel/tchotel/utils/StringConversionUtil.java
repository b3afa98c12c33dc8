/*
 * Parses strings into numbers and returns a fallback instead of throwing.
 */
package com.velralio.hotel.tchotel.utils;

import android.text.TextUtils;

public class StringConversionUtil {


    /**
     * Null or empty text gives the default, and so does any text Integer.parseInt rejects, e.g.
     * 3.5 or 12a.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            int intValue;
            try {
                intValue = Integer.parseInt(value);
            } catch (Exception ex) {
                return defaultValue;
            }

            return intValue;
        }
    }

    /**
     * Parses through double, so 3.9 gives 3 and -3.9 gives -3. Values beyond int range clamp to
     * the int limits, NaN gives 0, and null, empty or unparsable text gives 0.
     */
    public static int parseIntSafe(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return 0;
            } else {
                return Double.valueOf(Double.parseDouble(value)).intValue();
            }
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            long intValue;
            try {
                intValue = Long.parseLong(value);
            } catch (Exception ex) {
                return defaultValue;
            }

            return intValue;
        }
    }
}
