package com.velralio.hotel.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class PriceUtils {

    /** The currency symbol at symbolSizeDp, followed by the amount in the view's own size. */
    public static CharSequence buildPriceText(String symbol, String amount, int symbolSizeDp) {
        String prefix = symbol == null ? "" : symbol;
        SpannableString text = new SpannableString(prefix + (amount == null ? "" : amount));
        if (prefix.length() > 0) {
            text.setSpan(new AbsoluteSizeSpan(symbolSizeDp, true), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
