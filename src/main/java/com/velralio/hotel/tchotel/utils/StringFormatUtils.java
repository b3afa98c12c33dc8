package com.velralio.hotel.tchotel.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class StringFormatUtils {

    /** Colours every occurrence of key in text, keeping the spans text already has. */
    public static CharSequence highlightText(CharSequence text, String key, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        int start = plain.indexOf(key);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = plain.indexOf(key, start + key.length());
        }
        return spannable;
    }
}
