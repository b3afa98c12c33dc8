/*
 * Joins styled pieces into one spannable text by appending each StyleString's toSpannable result
 * in call order.
 */
package com.velralio.hotel.tchotel.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class StringFormatBuilder {

    private SpannableStringBuilder builder;

    public StringFormatBuilder() {
        builder = new SpannableStringBuilder();
    }

    public StringFormatBuilder append(StyleString styleString) {
        builder.append(styleString.toSpannable());
        return this;
    }

    /**
     * Returns the live builder, so later appends show up in the text already returned.
     */
    public Spanned build() {
        return builder;
    }
}
