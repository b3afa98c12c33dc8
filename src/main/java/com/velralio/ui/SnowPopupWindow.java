/*
 * Shows a full-screen translucent popup over a snow view and slides its tree and gift images up
 * from the bottom on a staggered timer. When the gift is tapped, it swaps in a second staged
 * island scene and a button that opens a web page. The constructor inflates the layout, uses
 * itself as the click listener for three views and starts the first timeline. A single handler
 * posts every delayed step, and each slide is a translationY animation from the display height
 * down to zero. The isClick flag records a gift tap, and callers can read or reset it.
 */
package com.velralio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 类描述：雪花动画和送礼物动画弹窗
 */

public class SnowPopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private SnowView snowView;
	private View view;
	private FrameLayout snow_view_gift;
	/**
	 * Every delayed step is posted here, so all the runnables run in posting order on the thread
	 * that built the popup.
	 */
	private Handler mHandler=new Handler();
	/**
	 * Display height in pixels, used as the starting translationY so each view begins just below
	 * the bottom edge of the screen.
	 */
	private int mHeight;
	private ImageView bigtree;
	private ImageView littletree;
	private ImageView snow_view_snow_shine;
	private LinearLayout snow_view_gift_ll;
	private AlphaAnimation alphaAnimation;
	private TextView snow_view_start_christmas;
	private LinearLayout snow_view_island;
	private ImageView snow_view_island_lefttree;
	private ImageView snow_view_island_righttree;
	private ImageView snow_view_island_snow_man;
	private ImageView snow_view_island_snow_house;
	private ImageView snow_view_island_snow_hill;
	
	/**
	 * Only a gift tap sets this to true; otherwise it changes only through setClick.
	 */
	private boolean isClick=false;
	private SensorManager sensorManager;
	public SnowPopupWindow(Context context) {
		super(context);

		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		sensorManager=(SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		view = inflater.inflate(R.layout.snow_view, null);
		snow_view_gift=(FrameLayout) view.findViewById(R.id.snow_view_gift);
		snow_view_start_christmas=(TextView) view.findViewById(R.id.snow_view_start_christmas);
		snow_view_gift_ll=(LinearLayout) view.findViewById(R.id.snow_view_gift_ll);
		snow_view_island=(LinearLayout) view.findViewById(R.id.snow_view_island);
		snowView=(SnowView) view.findViewById(R.id.showView);
		bigtree=(ImageView) view.findViewById(R.id.bigtree);
		littletree=(ImageView) view.findViewById(R.id.littletree);
		snow_view_island_lefttree=(ImageView) view.findViewById(R.id.snow_view_island_lefttree);
		snow_view_island_snow_man=(ImageView) view.findViewById(R.id.snow_view_island_snow_man);
		snow_view_island_snow_house=(ImageView) view.findViewById(R.id.snow_view_island_snow_house);
		snow_view_island_snow_hill=(ImageView) view.findViewById(R.id.snow_view_island_snow_hill);
		snow_view_island_righttree=(ImageView) view.findViewById(R.id.snow_view_island_righttree);
		snow_view_snow_shine=(ImageView) view.findViewById(R.id.snow_view_snow_shine);
		snow_view_gift.setOnClickListener(this);
		snow_view_start_christmas.setOnClickListener(this);
		snowView.setOnClickListener(this);
		snowView.regSensor(sensorManager);
		// 设置弹窗的布局
		this.setContentView(view);
		// 设置 弹窗的宽高
		this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Translucent black backdrop; a background drawable is also what lets a focusable
		// PopupWindow react to outside touches and the back key on older platform versions.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		// Called before mHeight is assigned, but the posted runnables, even those with zero delay,
		// run only after the constructor returns, so they read the display height rather than
		// zero.
		startBottomAnimation();
		mHeight=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		
	}

	/**
	 * Staggers the opening scene: big tree at 0 ms, little tree at 500 ms, gift row and shine at
	 * 800 ms, each slide lasting 1000 ms; the gift starts bobbing at 1800 ms, just as the gift row
	 * finishes (800 + 1000).
	 */
	private void startBottomAnimation() {
		// Each view is hidden before its delayed slide so it is never seen at its resting place
		// first.
		bigtree.setVisibility(View.INVISIBLE);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				bigtree.setVisibility(View.VISIBLE);
				ObjectAnimator anim=ObjectAnimator.ofFloat(bigtree, "translationY", (float)mHeight,0f);
				anim.setDuration(1000);
				anim.start();
			}
		}, 0);
		
		littletree.setVisibility(View.INVISIBLE);

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				littletree.setVisibility(View.VISIBLE);
				ObjectAnimator anim=ObjectAnimator.ofFloat(littletree, "translationY", (float)mHeight,0f);
				anim.setDuration(1000);
				anim.start();
			}
		}, 500);
		
		snow_view_gift_ll.setVisibility(View.INVISIBLE);
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				snow_view_gift_ll.setVisibility(View.VISIBLE);
				ObjectAnimator anim=ObjectAnimator.ofFloat(snow_view_gift_ll, "translationY", (float)mHeight,0f);
				anim.setDuration(1000);
				anim.start();
			}
		}, 800);
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				snow_view_snow_shine.setVisibility(View.VISIBLE);
				// Kept in a field so that a gift tap can cancel the endless pulse.
				alphaAnimation=new AlphaAnimation(0.1f, 1.0f);
				alphaAnimation.setDuration(1000);
				// A repeat count of -1 means forever, and REVERSE fades from 0.1 up to 1.0 and
				// back, giving a 2000 ms pulse cycle.
				alphaAnimation.setRepeatCount(-1);
				alphaAnimation.setRepeatMode(Animation.REVERSE);
				snow_view_snow_shine.setAnimation(alphaAnimation);
				alphaAnimation.start();
		        
			}
		}, 800);
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Offsets are in pixels: the gift swings between 10 above and 10 below its place,
				// with no end.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -10, 10);
				translateAnimation.setDuration(1000);
				translateAnimation.setRepeatCount(-1);
				translateAnimation.setRepeatMode(Animation.REVERSE);
				snow_view_gift.setAnimation(translateAnimation);
				translateAnimation.start();	
			}
		}, 1800);
		
		
	}
	
	
	/**
	 * Forwards the count unchanged to the snow view.
	 */
	public void addSnows(int snowTotal) {
		snowView.addSnows(snowTotal);
	}

	public boolean isClick() {
		return isClick;
	}
	@Override
	public void onClick(View v){
		// The enter and exit trace calls wrap the switch, and no case returns early, so every
		// click reaches the exit call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.snow_view_gift:
			// Replaces the gift scene: the pulse stops, the gift row and shine vanish, and the
			// island scene below takes their place.
			isClick=true;
			alphaAnimation.cancel();
			snow_view_gift_ll.setVisibility(View.INVISIBLE);
			snow_view_snow_shine.setVisibility(View.GONE);
			// The start button is hidden now and slides up at 1000 ms over 800 ms, so it settles
			// at 1800 ms.
			snow_view_start_christmas.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					snow_view_start_christmas.setVisibility(View.VISIBLE);
                    ObjectAnimator anim= ObjectAnimator.ofFloat(snow_view_start_christmas, "translationY", (float)mHeight,0f);
                    anim.setDuration(800);
                    anim.start();
				}
			}, 1000);
			// Island timeline: both trees slide at 0 ms, the snowman and house at 400 ms and the
			// hill at 800 ms, each over 800 ms; the whole island starts bobbing at 1500 ms, while
			// the hill is still moving until 1600 ms.
			snow_view_island.setVisibility(View.VISIBLE);
			snow_view_island_lefttree.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					snow_view_island_lefttree.setVisibility(View.VISIBLE);
					ObjectAnimator anim=ObjectAnimator.ofFloat(snow_view_island_lefttree, "translationY", (float)mHeight, 0f);
					anim.setDuration(800);
				    anim.start();
					
				}
			}, 0);
			
			snow_view_island_righttree.setVisibility(View.INVISIBLE);
			
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					snow_view_island_righttree.setVisibility(View.VISIBLE);
					ObjectAnimator anim=ObjectAnimator.ofFloat(snow_view_island_righttree, "translationY", (float)mHeight, 0f);
					anim.setDuration(800);
					anim.start();
					
				}
			}, 0);
			
			snow_view_island_snow_man.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					snow_view_island_snow_man.setVisibility(View.VISIBLE);
					ObjectAnimator anim=ObjectAnimator.ofFloat(snow_view_island_snow_man, "translationY", (float)mHeight, 0f);
					anim.setDuration(800);
					anim.start();
				}
			}, 400);
			
			
			snow_view_island_snow_house.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					snow_view_island_snow_house.setVisibility(View.VISIBLE);
					ObjectAnimator anim=ObjectAnimator.ofFloat(snow_view_island_snow_house, "translationY", (float)mHeight, 0f);
					anim.setDuration(800);
					anim.start();
				}
			}, 400);
			
			snow_view_island_snow_hill.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					snow_view_island_snow_hill.setVisibility(View.VISIBLE);
					ObjectAnimator anim=ObjectAnimator.ofFloat(snow_view_island_snow_hill, "translationY", (float)mHeight, 0f);
					anim.setDuration(800);
					anim.start();
				}
			}, 800);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -10, 10);
					translateAnimation.setDuration(1000);
					translateAnimation.setRepeatCount(-1);
					translateAnimation.setRepeatMode(Animation.REVERSE);
					snow_view_island.setAnimation(translateAnimation);
					translateAnimation.start();	
				}
			}, 1500);
			break;
		case R.id.snow_view_start_christmas:
			// Passes the page title and address to the web view activity as extras named title and
			// url.
			Intent intent = new Intent(context,WebViewActivity.class);
			intent.putExtra("title", "圣诞活动专场");
			intent.putExtra("url", "http://promo.example/sdzc");
			context.startActivity(intent);
			// The popup closes right after the web page activity is started.
			dismiss();
			break;	
		case R.id.showView:
			// A tap on the snow view closes the popup and then falls into the empty default case.
			dismiss();
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Lets the caller clear or set the gift-tapped flag without a click.
	 */
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

}
