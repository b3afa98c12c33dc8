package com.velralio.payment.utils;

/* written from its callers (payment) */
/** Text checks of the payment screens. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(Object text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
