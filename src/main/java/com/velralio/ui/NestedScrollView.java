/*
 * A ScrollView that lets mostly horizontal drags pass to its children. It sums absolute x and y
 * travel from each ACTION_DOWN and declines to intercept once horizontal travel is larger.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/************************** 
 * 功能 :嵌套的滚动View
 **************************/
public class NestedScrollView extends ScrollView {

    /**
     * Running totals and last positions for the current gesture, reset on each ACTION_DOWN.
     */
    private float xDistance;

    private float xLast;

    private float yDistance;

    private float yLast;

    public NestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0f;
            xLast = ev.getX();
            yLast = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            xLast = curX;
            yLast = curY;
            // For example, moves of (+10,-3) then (-8,+2) give x 18 and y 5, so the child keeps
            // the event; otherwise ScrollView decides.
            if (xDistance > yDistance) {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
