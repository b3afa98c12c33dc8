/*
 * A LazyViewPager whose swiping is off by default. While it is disabled, both touch hooks return
 * false, so the pager never intercepts or handles a gesture and the touches stay with its children
 * or its parent. setDisableScroll(false) gives swiping back to LazyViewPager.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velralio.ui.pager.LazyViewPager;

public class HomeViewPager extends LazyViewPager {
	/**
	 * Starts as true, so the pager cannot be swiped until this is cleared.
	 */
	private boolean mDisableSroll = true;
	public HomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeViewPager(Context context) {
		super(context);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here keeps the gesture with the child views instead of taking it for
		// paging.
		if(mDisableSroll){
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mDisableSroll){
			return false;
		}
		return super.onTouchEvent(ev);
	}


	/**
	 * 禁止首页滑动
	 * @param disableScroll
	 */
	public void setDisableScroll(boolean disableScroll) {
		this.mDisableSroll = disableScroll;
	}

	
}
