package com.velralio.hotel.tchotel.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * One piece of text with its own style, appended to a StringFormatBuilder.
 */
public class StyleString {

    private final Context context;
    private final String text;
    private int textSizeRes;

    public StyleString(Context context, String text) {
        this.context = context;
        this.text = text == null ? "" : text;
    }

    /** The text's size, from a dimension resource. */
    public StyleString setTextSizeRes(int textSizeRes) {
        this.textSizeRes = textSizeRes;
        return this;
    }

    public SpannableString toSpannable() {
        SpannableString s = new SpannableString(text);
        if (textSizeRes != 0) {
            s.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(textSizeRes)), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
