/*
 * Popup for room details that closes with an animation instead of vanishing at once.
 * animateDismiss fades the mask out over 100 ms while the content slides down, and it calls
 * dismiss only when the slide ends. The dismiss override skips the call when the context is
 * missing, the activity is finishing or the window is not showing. Two static click listeners both
 * call animateDismiss on the window they hold, wrapped in NBS click-tracking enter and exit calls.
 */
package com.velralio.hotel.activity.hotelorder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velralio.android.hotel.R;

/**
 * 房型详情弹窗
 */
public class HotelFillinRoomWindow extends PopupWindow {

	private Context context;
	private LinearLayout contentLayout;
	private View contentMask;

	public HotelFillinRoomWindow(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 点击关闭按钮 动画结束后关闭 popwindow
	 */
	public void animateDismiss(){
		
		// The context is cast to Activity, so it must be one; the guard also keeps the animation
		// from starting on a hidden window.
		if (context == null || ((Activity)context)
				.isFinishing()||!isShowing()){
			return;
		}
		
		// Both animations start together; the fade is a property animation on alpha, while the
		// slide is a view Animation whose end triggers closing.
		ObjectAnimator.ofFloat(contentMask, "alpha", new float[]{1.0f,0f}).setDuration(100).start();
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
		contentLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Goes through the guarded override, so if the activity started finishing during
				// the slide the window is not dismissed.
				dismiss();
			}
		});
		
	}
	
	@Override
	public void dismiss() {
		if (context == null || ((Activity)context)
				.isFinishing()) {
			return;
		}
		
		if(!isShowing()){
			return;
		}
		super.dismiss();
		
	}

	@NBSInstrumented
	static class DismissClickListener1 implements View.OnClickListener {
	   /**
	    * Must be set before a click arrives; onClick calls animateDismiss on it directly.
	    */
	   HotelFillinRoomWindow window;

	   @Override
	   public void onClick(View v)
	   {
	     NBSActionInstrumentation.onClickEventEnter(v, this);
	     window.animateDismiss();
	     NBSActionInstrumentation.onClickEventExit();
	   }
	}

	@NBSInstrumented
	static class DismissClickListener2 implements View.OnClickListener {
	   HotelFillinRoomWindow window;

	   @Override
	   public void onClick(View v)
	   {
	     NBSActionInstrumentation.onClickEventEnter(v, this);
	     window.animateDismiss();
	     NBSActionInstrumentation.onClickEventExit();
	   }
	}
}
