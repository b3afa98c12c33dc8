/*
 * A ScrollView that leaves a touch gesture with its children until the finger has moved at least
 * scrollSlop pixels vertically and more vertically than horizontally, and then takes the gesture
 * over. The touch origin is recorded in onInterceptTouchEvent. The readyForTouch flag is shared
 * with onTouchEvent so the origin can be recorded again after each gesture ends. Vertical
 * over-scroll is damped by halving each step and capping it. computeScroll applies the Scroller's
 * position whenever the Scroller reports motion.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * This is view for ScrollView.
 */
public class HomePageScrollView extends ScrollView {
    /**
     * Created in the constructor. computeScroll reads it each frame and scrolls to its current
     * position while computeScrollOffset reports motion.
     */
    private Scroller scroller;

    /**
     * 手指按下时的X坐标
     */
    private int downX;
    /**
     * 手指按下时的Y坐标
     */
    private int downY;

    /**
     * 拦截竖直滑动的最小距离
     */
    private int scrollSlop = 50;

    /**
     * 手指滑动的X距离
     */
    private int deltaX;
    /**
     * 手指滑动的Y距离
     */
    private int deltaY;

    /**
     * Only the first ACTION_DOWN after an ACTION_UP or ACTION_CANCEL records the touch origin. It
     * is reset on ACTION_UP and ACTION_CANCEL, both here and in onTouchEvent, because once this
     * view intercepts, the UP or CANCEL goes only to onTouchEvent.
     */
    private boolean readyForTouch = true;

    public HomePageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while the animation is still running, and
        // postInvalidate schedules another draw so that computeScroll runs again until it
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    /**
     * 重写onInterceptTouchEvent，当ACTION_DOWN时返回false，
     * ACTION_MOVE时判断手指移动的距离，符合要求则返回true，
     * ACTION_UP时也返回false。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The superclass is called so ScrollView keeps its own drag-tracking state, but its return
        // value is ignored, so this method alone decides whether to intercept.
        super.onInterceptTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) { //还有ACTION_CANCEL情形下,可能需要做一些工作
            case MotionEvent.ACTION_DOWN:
                if (readyForTouch) {
                    downX = x;
                    downY = y;
                    readyForTouch = false;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                deltaX = x - downX;
                deltaY = y - downY;
                // Example: a down at (100,200) and a move to (130,260) give deltaX 30 and deltaY
                // 60; 60 >= 50 and 60 > 30, so the gesture is intercepted. A move to (180,260)
                // gives deltaX 80, which exceeds 60, so the child keeps the gesture.
                if (Math.abs(deltaY) >= scrollSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
                    Log.i("test1", "return true");
                    return true;
                } else {
                    Log.i("test", "dY  : " + deltaY + " : " + deltaX);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                readyForTouch = true;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            Log.i("test", "onTouchEvent");
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                readyForTouch = true;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 竖直方向减半，减半后为0时保留原值
        int halfDeltaY = (int) (deltaY * 0.5f);
        // maxOverScrollY is always replaced by 100 px. Example: deltaY 7 becomes 3, while deltaY 1
        // and -1 both halve to 0 through int truncation, so the original 1 or -1 is passed
        // instead.
        return super.overScrollBy(deltaX, halfDeltaY != 0 ? halfDeltaY : deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 100,
                isTouchEvent);
    }

}
