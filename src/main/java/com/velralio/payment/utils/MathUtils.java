package com.velralio.payment.utils;

/* written from its callers (payment) */
/** Amount texts of the payment screens. */
public class MathUtils {

    /** Two decimals without trailing zeros: 12, 12.5, 12.35. */
    public static String formatAmount(double amount) {
        return PaymentUtil.formatAmount(amount);
    }

    public static String formatPrice(double price) {
        return PaymentUtil.formatAmount(price);
    }
}
