/*
 * An image view that takes the full width its parent offers and derives its height from the
 * drawable's aspect ratio; with no drawable it measures as a normal image view.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可以按比例缩放的imageview
 */

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width= View.MeasureSpec.getSize(widthMeasureSpec);
            // Height keeps the drawable's proportions and rounds up, e.g. width 1080 with a
            // 400x300 drawable gives ceil(1080*300/400)=810.
            int height= (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
