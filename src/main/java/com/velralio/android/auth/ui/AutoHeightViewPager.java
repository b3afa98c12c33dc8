/*
 * A ViewPager whose height follows the current page and whose paging can be switched off.
 * onMeasure measures the child at the current item's index with an unconstrained height and then
 * fixes the pager to that height. The setOnPageChangeListener wrapper calls requestLayout on each
 * page selection so that the height is measured again. setScrollble turns off both the intercept
 * and the touch handling.
 */
package com.velralio.android.auth.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AutoHeightViewPager extends ViewPager {

    private boolean scrollable = true;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return false; //不拦截事件，所有点击事件交给孩子。
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        View child = getChildAt(this.getCurrentItem());
        if (child != null) {
            // UNSPECIFIED lets the child report its full natural height, which then becomes an
            // EXACTLY spec for the pager. Without a child the incoming height spec is used
            // unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning true consumes the event, so the pager never pages while scrolling is off.
        if (!scrollable)
            return true; //不处理，丢弃事件。

        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnPageChangeListener(final OnPageChangeListener pageListener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // A null listener is allowed: the wrapper still runs, and the relayout on
                // selection still happens.
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(arg0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(arg0, arg1, arg2);
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
                if (pageListener != null) {
                    pageListener.onPageSelected(arg0);
                }
                // Without this, the pager would keep the height of the page it showed before.
                requestLayout();
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

    }

    //设置手势方法
    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
