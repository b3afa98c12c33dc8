/*
 * Style helper whose constructor creates an Android SpannableStringBuilder held only in a local
 * variable.
 */
package com.qualerel.utils.string.style;

import android.text.SpannableStringBuilder;

/**
 * The style maker.
 *
 *
 */
public class StringFormatBuilder {
    public StringFormatBuilder() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
    }

}
