/*
 * InputFilter that caps text at maxLength characters and appends suffix when input is cut short.
 * filter returns replacement text for the inserted range, built from the replaced span of dest
 * plus whatever part of source still fits.
 */
package com.velralio.hotel.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxTextLengthFilter implements InputFilter {
    String suffix = null;
    int maxLength = 0;

    public MaxTextLengthFilter(int maxLength, String suffix) {
        this.suffix = suffix;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        CharSequence result = null;
        if (dest.length() < maxLength) {
            // dindex is the room left: with maxLength 10 and 8 characters present, typing "xyz" at
            // the end keeps "xy" and adds the suffix.
            int dindex = maxLength - dest.length();
            if (source.length() > dindex) {
                result = dest.subSequence(dstart, dend)
                        + source.subSequence(start, dindex + start).toString()
                        + suffix;
            } else {
                result = dest.subSequence(dstart, dend) + source.toString();
            }
        } else {
            if (dest.length() > maxLength) {
                result = dest.subSequence(dstart, maxLength - 1) + suffix;
            } else {
                if (source.length() > 0) {
                    result = dest.subSequence(dstart, dend) + suffix;
                } else {
                    result = dest.subSequence(dstart, dend);
                }
            }
        }
        return result;
    }

}
