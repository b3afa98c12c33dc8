/*
 * Layout that shrinks itself to the set scale on touch down and grows back to full size on up or
 * cancel. It animates scaleX and scaleY with separate ObjectAnimators, and the scale and both
 * durations can be changed through setters.
 */
package com.qualerel.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击以后缩小放大效果，ObjectAnimator实现
 */
public class ReboundView extends RelativeLayout {

    private float scale = 0.9f;// 默认放大和缩小的比例
    private long narrowingDuration = 150;// 默认缩小的动画时长ms
    private long wideningDuration = 150;// 默认放大的动画时长ms

    public ReboundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReboundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each animator starts from its fixed start value, so a new touch restarts the motion from
        // 1.0 or from scale, even if the last animation is still running.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ObjectAnimator.ofFloat(this, "scaleX", 1.0f, scale).setDuration(narrowingDuration).start();
                ObjectAnimator.ofFloat(this, "scaleY", 1.0f, scale).setDuration(narrowingDuration).start();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ObjectAnimator.ofFloat(this, "scaleX", scale, 1.0f).setDuration(wideningDuration).start();
                ObjectAnimator.ofFloat(this, "scaleY", scale, 1.0f).setDuration(wideningDuration).start();
                break;
        }
        // Hands the event to RelativeLayout as well, so the animation does not take over the
        // normal touch handling.
        return super.onTouchEvent(event);
    }

    /**
     * 缩小的动画时长ms
     */
    public void setNarrowingDuring(long narrowingDuration) {
        this.narrowingDuration = narrowingDuration;
    }

    /**
     * 设置放大缩小的比例
     */
    public void setScale(float scale) {
        // Used both as the shrink target and as the start of the grow; for example 0.9 shrinks the
        // view to 90%.
        this.scale = scale;
    }

    /**
     * 放大动画时长ms
     */
    public void setWideningDuring(long wideningDuration) {
        this.wideningDuration = wideningDuration;
    }
}
