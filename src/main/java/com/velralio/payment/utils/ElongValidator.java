/*
 * Offers static string checks: shared characters between two strings, case-insensitive membership
 * in a comma list, full-string regex matching, the digit shape of an ID card number, and word
 * containment over several separators. Every method but containsAnyWord dereferences its arguments
 * directly, so null input throws NullPointerException.
 */
package com.velralio.payment.utils;

public class ElongValidator {
    public static String SPECIAL_CHARS = "!@#$%^&()_-+={}[]|\"':;?/>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";

    /**
     * Compares each character of strFrom with each of strDesc, so cost is the product of both
     * lengths; with SPECIAL_CHARS as strDesc, "ab1" is true because digits are listed.
     */
    public static boolean containsAnyChar(String strFrom, String strDesc) {
        int nFromLen = strFrom.length();
        int nDescLen = strDesc.length();
        for (int i = 0; i < nFromLen; i++) {
            char curChar = strFrom.charAt(i);
            for (int j = 0; j < nDescLen; j++) {
                if (curChar == strDesc.charAt(j))
                    return true;
            }
        }
        return false;
    }

    /**
     * Splits on plain commas without trimming, so "a, b" holds " b" and "B" does not match it,
     * while "ab" matches "x,AB".
     */
    public static boolean equalsIgnoreCaseInList(String tmp, String strList) {
        String[] arr = strList.split(",");
        for (String str : arr) {
            if (tmp.toLowerCase().equals(str.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesRegex(String strFrom, String strRegex) {
        return strFrom.matches(strRegex);
    }

    /**
     * Only the shape is checked: 15 digits, 18 digits, or 17 digits then x or X; matches needs the
     * whole string to fit, so trailing spaces fail.
     */
    public static boolean isIdCardNumber(String idCardNumber) {
        return idCardNumber.matches("[0-9]{17}x")
                || idCardNumber.matches("[0-9]{15}")
                || idCardNumber.matches("[0-9]{18}")
                || idCardNumber.matches("[0-9]{17}X");
    }

    /** True when the text holds any of the words (separated by commas, '|' or spaces). */
    public static boolean containsAnyWord(String text, String words) {
        if (text == null || words == null) {
            return false;
        }
        // The separator class also holds the full-width comma, and runs of separators count as
        // one; a leading separator still yields an empty first token, which the length check
        // skips.
        for (String w : words.split("[,，|\\s]+")) {
            if (w.length() > 0 && text.contains(w)) {
                return true;
            }
        }
        return false;
    }
}
