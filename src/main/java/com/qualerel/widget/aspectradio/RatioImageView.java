/*
 * ImageView that lets normal measuring run, then replaces the measured height based on the
 * measured width, using either a set height-to-width ratio or, when enabled, the proportions of
 * the drawable's bounds. A positive ratio takes precedence over the drawable mode.
 */
package com.qualerel.widget.aspectradio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {


    /**
     * Height divided by width, the inverse of the layouts' width-to-height ratio; zero or below
     * turns it off.
     */
    private float ratio;

    private boolean keepDrawableRatio = false;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateMeasuredSize() {
        if (ratio > 0) {
            int measuredWidth = getMeasuredWidth();
            // Width 400 with ratio 0.75 gives height 300; if either side comes out as zero, the
            // base measurement is kept.
            int measuredHeight = (int) (measuredWidth * ratio);
            if (measuredWidth > 0 && measuredHeight > 0) {
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        } else if (keepDrawableRatio) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int drawableWidth = drawable.getBounds().width();
                int drawableHeight = drawable.getBounds().height();
                int measuredWidth = getMeasuredWidth();
                if (drawableWidth > 0 && drawableHeight > 0 && measuredWidth > 0) {
                    // The height scales the drawable's bounds: bounds of 200x100 in a 600-wide
                    // view give 600*100/200 = 300.
                    setMeasuredDimension(measuredWidth,
                            (int) ((double) (drawableHeight * measuredWidth) / drawableWidth));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateMeasuredSize();
    }

    public void setKeepDrawableRatio(boolean isKeepDrawableRatio) {
        keepDrawableRatio = isKeepDrawableRatio;
    }

    public void setRatio(int width, int height) {
        if (width > 0 && height > 0) {
            // Stores height over width, so setRatio(4, 3) gives 0.75; non-positive sizes leave the
            // previous ratio unchanged.
            ratio = (float) ((double) height / width);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
