/*
 * A ScrollView that declines to intercept a gesture while its total horizontal movement exceeds
 * its total vertical movement, so horizontally scrolling children keep the touch. ACTION_DOWN
 * resets the running totals and the anchor point. Each ACTION_MOVE adds its distances from the
 * previous event before deciding.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    private float downX;
    private float downY;

    /**
     * Running totals of absolute movement for the current gesture, reset on every ACTION_DOWN.
     */
    private float accumulatedDx;
    private float accumulatedDy;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dX = ev.getX();
                float dY = ev.getY();

                // Horizontal and vertical moves since the last event are summed separately over
                // the gesture and then compared.
                accumulatedDx += Math.abs(dX - downX);
                accumulatedDy += Math.abs(dY - downY);
                // The anchor moves to the current point so the next event adds only its own step;
                // steps of (5,1) then (4,2) give totals 9 and 3, leaving the gesture to the child.
                downX = dX;
                downY = dY;

                // 横向移动多于纵向时不拦截，交给子 View 处理
                if (accumulatedDx > accumulatedDy) return false;

                break;
            case MotionEvent.ACTION_DOWN:
                accumulatedDx = 0;
                accumulatedDy = 0;

                downX = ev.getX();
                downY = ev.getY();
                break;
        }
        // Vertical-dominant moves and ACTION_DOWN still reach ScrollView's own logic, which needs
        // the down event to begin tracking a drag.
        return super.onInterceptTouchEvent(ev);
    }
}
