/*
 * RelativeLayout that sizes itself to a width-to-height ratio read from a styled attribute; with a
 * nonzero ratio the height is computed from the available width, while a zero ratio measures as
 * usual.
 */
package com.qualerel.widget.aspectradio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qualerel.widget.R;

public class AspectRatioRelativeLayout extends RelativeLayout {
    /**
     * The width-to-height ratio for the view. If this is 0, the view is measured normally.
     */
    private float aspectRatio = 0;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values the layout XML leaves out are taken from defStyle, and the TypedArray is recycled
        // once the ratio is read.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.tcw__aspect_ratio, defStyle, 0);

        aspectRatio = a.getFloat(
                R.styleable.tcw__aspect_ratio_aspectRatio, 0);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (aspectRatio != 0) {
            // Truncated division: width 480 with ratio 2 gives height 240. Forcing both specs to
            // EXACTLY makes children lay out inside exactly that box, regardless of what the
            // parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / aspectRatio),
                    MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
