/*
 * Creates a padded TextView label whose background is drawn by a GradientDrawableBuilder. Stroke,
 * fill and alpha setters pass straight through to that builder, while text and text color are
 * applied to the view directly. build attaches the drawable as the background and returns the
 * view. The text size is read from a dimension resource, and the padding is 3dp on the sides and
 * 2dp on the top and bottom.
 */
package com.velralio.hotel.activity.my_hotel;

import com.qualerel.utils.ui.DimenUtils;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.velralio.android.hotel.R;

public class GradientTextViewBuilder {


    private Context context;
    private TextView textView;
    private GradientDrawableBuilder drawableBuilder;


    public GradientTextViewBuilder(Context context) {
        this.context = context;

        textView = new TextView(context);
        drawableBuilder = new GradientDrawableBuilder(context);

        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing the value
        // as sp would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ih_range_seek_bar_label_normal_text_size));
        textView.setPadding(
                DimenUtils.dip2px(context, 3.0F),
                DimenUtils.dip2px(context, 2.0F),
                DimenUtils.dip2px(context, 3.0F),
                DimenUtils.dip2px(context, 2.0F));
    }

    public GradientTextViewBuilder setStrokeColor(String color) {
        drawableBuilder.setStrokeColor(color);
        return this;
    }

    public GradientTextViewBuilder setFillColor(int colorRes) {
        drawableBuilder.setFillColor(colorRes);
        return this;
    }

    /**
     * Uses the same hex-without-'#' format as the stroke color. A value that cannot be parsed is
     * ignored and keeps the previous text color.
     */
    public GradientTextViewBuilder setTextColor(String color) {
        try {
            int strokeColor = Color.parseColor("#" + color);
            textView.setTextColor(strokeColor);
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * Changes only the background drawable's alpha; the text keeps full opacity.
     */
    public GradientTextViewBuilder setBackgroundAlpha(int alpha) {
        drawableBuilder.setAlpha(alpha);
        return this;
    }

    public GradientTextViewBuilder setText(String text) {
        textView.setText(text);
        return this;
    }


    /**
     * The background is attached only here, so calling build again sets the same drawable instance
     * again.
     */
    public TextView build() {
        textView.setBackgroundDrawable(drawableBuilder.build());
        return textView;
    }
}
