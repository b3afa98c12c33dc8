/*
 * A ViewPager whose swiping can be switched off. While scrollable is false, both touch handlers
 * return false without running the ViewPager logic, so swipes neither change the page nor get
 * consumed; setDuration-style programmatic paging is untouched.
 */
package com.velralio.hotel.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips the ViewPager logic entirely when scrolling is disabled.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
