/*
 * ViewPager whose height follows the current page. onMeasure measures that page with unlimited
 * height and forces the pager's own height to match it. Selecting a page requests a new layout, so
 * the height is updated after each change. setScrollble turns swiping off by making both touch
 * hooks refuse to page. The page listener is wrapped so that instrumentation calls surround each
 * page selection.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AutoHeightViewPager extends ViewPager {

    /**
     * When false, interception returns false so child views still get touches, and onTouchEvent
     * consumes the rest without paging.
     */
    private boolean pagingEnabled = true;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Takes the child whose index equals the current item index. If there is no child at that
        // index, the parent's height spec is passed on unchanged.
        View child = getChildAt(getCurrentItem());
        if (child != null) {
            // An UNSPECIFIED spec lets the page report its full content height. For example, a
            // page measuring 480 px makes the pager exactly 480 px tall.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Enables or disables swiping between pages.
     */
    public void setScrollble(boolean scrollble) {
        this.pagingEnabled = scrollble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return true;
        }
        return super.onTouchEvent(event);

    }

    /**
     * set PageChangeListener by User
     */
    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // The listener given here is kept only inside this wrapper, and each forwarded call checks
        // it for null.
        super.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
                // Requesting layout after each selection makes onMeasure run again with the new
                // page, so the pager resizes to it.
                requestLayout();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(final int position,
                                       final float positionOffset, final int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

}
