package com.velralio.hotel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting of prices: at most two decimals, trailing zeros dropped (598.0 gives "598",
 * 12.50 gives "12.5").
 */
public class MathUtils {

    public static String formatPrice(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static String formatAmount(double value) {
        return formatPrice(value);
    }

    public static String formatMoney(double value) {
        return formatPrice(value);
    }

    public static String formatDecimal(double value) {
        return formatPrice(value);
    }

    public static String formatDouble(double value) {
        return formatPrice(value);
    }

    public static String formatNumber(double value) {
        return formatPrice(value);
    }

    public static long roundPrice(double value) {
        return Math.round(value);
    }

    public static double roundTo(int digits, double value) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }
}
