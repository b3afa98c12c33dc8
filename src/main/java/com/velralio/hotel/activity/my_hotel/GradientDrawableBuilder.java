/*
 * Builds a rounded GradientDrawable for use as a label background. The constructor sets a default
 * fill, a one-dip stroke, a one-dip corner radius and alpha 128. The chained setters then change
 * single parts of that drawable, and build hands back the same instance.
 */
package com.velralio.hotel.activity.my_hotel;

import com.qualerel.utils.ui.DimenUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.velralio.android.hotel.R;

public class GradientDrawableBuilder {

    /**
     * Holds a color resource id, not a color value; the constructor resolves it to a color through
     * Resources.getColor.
     */
    public static final int defaultStrokeColor = (R.color.ih_red);

    private Context context;
    private GradientDrawable drawable;
    /**
     * Both stroke fields are kept because GradientDrawable.setStroke takes width and color
     * together, so changing the color has to resend the current width.
     */
    private int strokeColor;
    private int strokeWidth;

    public GradientDrawableBuilder(Context context) {
        this.context = context;
        drawable = new GradientDrawable();
        strokeColor = context.getResources().getColor(defaultStrokeColor);
        strokeWidth = DimenUtils.dip2px(context, 1.0F);
        drawable.setColor(context.getResources().getColor(R.color.ih_gray_low_light));
        drawable.setCornerRadius(DimenUtils.dip2px(context, 1.0F));
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setAlpha(128);
    }

    /**
     * Expects hex digits without the leading '#'. For example, "FF0000" is parsed as "#FF0000",
     * while null becomes "#null", which fails to parse. Any parse failure is swallowed and leaves
     * the previous stroke in place.
     */
    public GradientDrawableBuilder setStrokeColor(String color) {
        try {
            strokeColor = Color.parseColor("#" + color);
            drawable.setStroke(strokeWidth, strokeColor);
        } catch (Exception ignored) {
        }
        return this;
    }

    public GradientDrawableBuilder setFillColor(int colorRes) {
        drawable.setColor(context.getResources().getColor(colorRes));
        return this;
    }

    /**
     * Alpha runs from 0 to 255, so the default 128 is about half opacity.
     */
    public GradientDrawableBuilder setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    /**
     * Returns the same drawable on every call, so any setter called after build still changes a
     * drawable that is already in use.
     */
    public GradientDrawable build() {
        return drawable;
    }
}
