/*
 * Presents a bottom-anchored, full-screen popup whose content is a paging view fed by
 * PopupWindowViewPagerAdapter. Swiping is turned off, so pages change only when the adapter
 * reports a page switch. show resets to the first page and slides the pager up; tapping the top
 * area calls hide, which slides it down and dismisses only when that animation ends. The title
 * given to the constructor goes to the adapter, and setTitle forwards later changes to it.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VipEquityPopupWindow extends PopupWindow implements View.OnClickListener{

	private Context context;
	private View contentView;
	private View topView;
	private NoScrollViewPager viewPager;
	private PopupWindowViewPagerAdapter adapter;
	private String pageTitle;

	/**
	 * The context must be an Activity: show and hide cast it without checking.
	 */
	public VipEquityPopupWindow(Context context,String title){
		this.context = context;
		this.pageTitle = title;
		contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_vip_equity_pop, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
		// initViews must run before initAdapter and bindTopClick, because both use the viewPager
		// and topView fields it fills in.
		initViews();
		initAdapter();
		bindTopClick();
	}

	private void initAdapter(){
		adapter = new PopupWindowViewPagerAdapter(context,pageTitle);
		viewPager.setAdapter(adapter);
		adapter.setSwitchPageListener(new PopupWindowViewPagerAdapter.switchPageListener() {
			@Override
			public void onSwitchPage(int page) {
				// With swiping disabled, this callback is the only way the pager leaves its
				// current page.
				viewPager.setCurrentItem(page);
			}
		});
	}

	private void bindTopClick(){
		topView.setOnClickListener(this);
	}

	private void initViews() {
		viewPager = (NoScrollViewPager) contentView.findViewById(R.id.view_pager);
		viewPager.setNoScroll(true);
		topView = contentView.findViewById(R.id.view_top);
	}

	private void playEnterAnimation(){
		Animation anim = AnimationUtils.loadAnimation(context,R.anim.ih_slide_up_in);
		// setAnimation attaches the animation without starting it at once, so it plays as the
		// newly shown popup is drawn.
		viewPager.setAnimation(anim);
	}

	@Override
	public void dismiss() {
		// This dismisses even while the Activity is finishing, including the call made
		// when the hide animation ends.
		if (context == null) {
			return;
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id =v.getId();
		if(id == R.id.view_top){
			hide();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void show(View parent) {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		if (isShowing()){
			return;
		}
		// Resetting to page 0 means a reopened popup starts on the first page, whatever page it
		// was closed on.
		viewPager.setCurrentItem(0);
		showAtLocation(parent,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		playEnterAnimation();
	}


	public void hide() {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		if (!isShowing()){
			return;
		}
		// The popup stays open while the pager slides out; dismiss runs from onAnimationEnd, so
		// the window is not removed mid-animation.
		Animation anim = AnimationUtils.loadAnimation(context,R.anim.ih_slide_down_out);
		viewPager.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	public void setTitle(String title){
		adapter.setTitle(title);
	}


}
