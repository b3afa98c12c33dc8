/*
 * A ScrollView that, on every touch, restarts the ad carousel's auto-advance when the finger
 * lifts. It also passes touches that fall within the ad view's height, measured in scrolled
 * content coordinates, to the ad gallery before doing its own scrolling. setAdsView must be called
 * before any touch arrives.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 首页上下滚动的布局
 */
public class HomeCustomScrollView extends ScrollView {
	
	private HomePageAdsView adsView;
	
	public HomeCustomScrollView(Context context) {
		super(context);
	}

	
	public HomeCustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeCustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
	 @Override
	 public boolean onTouchEvent(MotionEvent ev) {
		 if(ev.getAction()==MotionEvent.ACTION_UP) {
			adsView.startAutorefreshAds();
		 }
		 // getY is relative to the viewport, so adding getScrollY turns it into a content
		 // position. For example, a touch at 50 while scrolled by 100 becomes 150 and is passed on
		 // only if the ad view is at least 150 tall.
		 if(ev.getY()+getScrollY()<=adsView.getHeight()) {
			 adsView.mAdsGallery.onTouchEvent(ev);
		 }
		return super.onTouchEvent(ev);
	 }

	public void  setAdsView(HomePageAdsView adsView) {
		this.adsView = adsView;
	}
}
