/*
 * Wraps another drawable so a divider can be drawn in corrected bounds. Drawing, size, opacity,
 * alpha and color filter go straight to the wrapped drawable. setBounds first passes the requested
 * edges through a DividerBounds, when one is given, and applies the rectangle it returns.
 */
package com.qualerel.widget.divider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 分割绘制一般是以drawable形式存在<br/>
 * 对ListView或者Gallery的divider进行封装以纠正绘制范围
 * 
 */
public class DividerDrawable extends Drawable {

    private Drawable wrappedDrawable;
    private DividerBounds dividerBounds;

    /**
     * Rect handed to computeBounds on each call so an implementation can fill it instead of
     * allocating; it is replaced by whatever that call returns.
     */
    private Rect cachedBounds;

    public DividerDrawable(Drawable wrappedDrawable, DividerBounds dividerBounds) {
        this.wrappedDrawable = wrappedDrawable;
        this.dividerBounds = dividerBounds;
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (dividerBounds != null) {
            if (cachedBounds == null) {
                cachedBounds = new Rect();
            }
            // The returned Rect, not the requested edges, becomes the wrapped drawable's bounds;
            // with no DividerBounds the edges pass through unchanged.
            cachedBounds = dividerBounds.computeBounds(cachedBounds, left, top, right, bottom);

            left = cachedBounds.left;
            top = cachedBounds.top;
            right = cachedBounds.right;
            bottom = cachedBounds.bottom;
        }

        wrappedDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
    }

}
