/*
 * Builds one GradientDrawable in the constructor: a white box with 1dp corners, a 1dp red stroke
 * and alpha 128 of 255. Chained setters then change its stroke color and alpha.
 */
package com.velralio.hotel.tchotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.velralio.android.hotel.R;

public class GradientDrawableBuilder {

    private int strokeWidth;

    private int strokeColor;

    public static final int redColor = R.color.ih_t__red;

    /**
     * Every getDrawable call returns this same drawable, so setters called later also change
     * drawables already handed out.
     */
    private GradientDrawable drawable = new GradientDrawable();

    public GradientDrawableBuilder(Context context) {
        strokeColor = context.getResources().getColor(redColor);
        strokeWidth = DimenUtils.dip2px(context, 1.0F);
        drawable.setColor(context.getResources().getColor(R.color.ih_t__white));
        drawable.setCornerRadius(DimenUtils.dip2px(context, 1.0F));
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setAlpha(128);
    }

    public GradientDrawableBuilder setStrokeColor(String strokeColor) {
        try {
            // Expects hex without the hash, e.g. FF0000 becomes #FF0000. An unparsable value
            // throws, is swallowed, and leaves the previous stroke color and the original width in
            // place.
            this.strokeColor = Color.parseColor("#" + strokeColor);
            drawable.setStroke(strokeWidth, this.strokeColor);
        } catch (Exception e) {
        }
        return this;
    }

    public GradientDrawableBuilder setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    public GradientDrawable getDrawable() {
        return drawable;
    }
}
