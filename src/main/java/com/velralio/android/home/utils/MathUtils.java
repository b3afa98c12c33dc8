package com.velralio.android.home.utils;

import java.math.BigDecimal;

/**
 * Price formatting.
 */
public class MathUtils {

    /**
     * At most two decimals, trailing zeros dropped: 12.50 gives "12.5", 30.00 gives "30".
     */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
