package com.velralio.hotel.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * String helpers of the hotel part (blank checks treat "null" and white space as empty), besides the
 * app-wide ones of com.velralio.utils.StringUtils.
 */
public class StringUtils extends com.velralio.utils.StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || TextUtils.isEmpty(s.trim()) || "null".equals(s.trim());
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(String s) {
        return isEmpty(s);
    }

    /** Line breaks and tabs become spaces; null becomes "". */
    public static String filterText(String s) {
        return s == null ? "" : s.replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    /** The text with every occurrence of the key coloured orange. */
    public static SpannableString highlight(String text, String key) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || isEmpty(key)) {
            return span;
        }
        int from = text.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), from, from + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(key, from + key.length());
        }
        return span;
    }

    public static SpannableString getColoredText(int color, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && end <= text.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
