/*
 * Creates a TextView with extra-small text and padding, and in build gives it the stroked
 * background from a GradientDrawableBuilder. setStrokeColor and setAlpha pass straight to that
 * builder, so their effect reaches the view through the shared drawable.
 */
package com.velralio.hotel.tchotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.velralio.android.hotel.R;

public class GradientTextViewBuilder {

    private TextView textView;

    private GradientDrawableBuilder drawableBuilder;

    private Context context;

    public GradientTextViewBuilder(Context context) {
        this.context = context;
        textView = new TextView(context);
        drawableBuilder = new GradientDrawableBuilder(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.ih_text_size_xsmall_common));
        // Padding uses 3 for left and right and 2 for top and bottom, each passed through
        // DimenUtils.dip2px.
        textView.setPadding(DimenUtils.dip2px(context, 3.0F), DimenUtils.dip2px(context, 2.0F), DimenUtils.dip2px(context, 3.0F), DimenUtils.dip2px(context, 2.0F));
    }

    public GradientTextViewBuilder setStrokeColor(String strokeColor) {
        drawableBuilder.setStrokeColor(strokeColor);
        return this;
    }


    public GradientTextViewBuilder setText(String text) {
        textView.setText(text);
        return this;
    }

    public GradientTextViewBuilder setTextColor(String color) {
        try {
            // Takes the same hex-without-hash format as the stroke color. A bad value leaves the
            // text color unchanged.
            int parseColor = Color.parseColor("#" + color);
            textView.setTextColor(parseColor);
        } catch (Exception e) {
        }
        return this;
    }

    public GradientTextViewBuilder setAlpha(int alpha) {
        drawableBuilder.setAlpha(alpha);
        return this;
    }


    /**
     * Each call returns the same TextView, not a new one.
     */
    public TextView build() {
        textView.setBackgroundDrawable(drawableBuilder.getDrawable());
        return textView;
    }

}
