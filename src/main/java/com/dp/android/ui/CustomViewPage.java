/*
 * A ViewPager that never intercepts touches, so each gesture reaches the child views first and the
 * pager acts only on events they leave unconsumed.
 */
package com.dp.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @desc: 自定义的viewpage，不拦截触摸事件
 */
public class CustomViewPage extends ViewPager {
    public CustomViewPage(Context context) {
        super(context);
    }

    public CustomViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

}
