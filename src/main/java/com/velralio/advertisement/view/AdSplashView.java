/*
 * Shows a splash-screen image ad with a skip view and a countdown label. show() loads the entity's
 * image, binds the skip view's handler, wires the countdown label, starts the countdown and then
 * reports the impression to the inner listener. A skip-view tap reports an ad click and stops the
 * countdown only when the entity has an adUrl. The countdown label reports onSkip, whether it is
 * tapped or runs out. setAdEntity must run before show(), because the skip view is bound only if
 * an entity is present at that moment.
 */
package com.velralio.advertisement.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.advertisement.R;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdSplashListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Splash页广告视图View
 */

public class AdSplashView extends IAdView {
	private ImageView contentImage; // 启动页广告展示区域
	private View skipView; // 跳转按钮
	private CountDownTextView countDownText; // 倒计时文字控件
	private AdEntity adEntity; // 启动页广告实体
	private IAdSplashListener splashListener; // 启动页相关动作的监听处理器
	/**
	 * Starts at 3 from the constructor.
	 */
	private int countDownTime;// 倒计时时间

	public AdSplashView(Context context) {
		super(context);
		countDownTime = 3;
		initView();
	}

	@Override
	public View getShowView() {
		return this;
	}

	public void setAdEntity(AdEntity entity) {
		this.adEntity = entity;
	}

	@Override
	public void setAdInnerListener(IAdInnerListener listener) {
		adInnerListener = listener;
	}

	@Override
	public void setAdListener(IAdListener listener) {
		// The cast requires an IAdSplashListener; any other IAdListener throws ClassCastException
		// here.
		splashListener = (IAdSplashListener) listener;
	}

	/**
	 * 设置启动页广告倒计时时长，为0时保持原值
	 * 
	 * @param countDown
	 */
	public void setCountDownTime(int countDown) {
		// Zero keeps the current value, so 0 can never be set; negative values are stored as
		// given.
		countDownTime = (countDown == 0) ? countDownTime : countDown;
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View contentView = layoutInflater.inflate(R.layout.fragment_splash_ad, null);
		contentImage = (ImageView) contentView.findViewById(R.id.iv_main_ad_content);
		skipView = contentView.findViewById(R.id.tv_skip_ad);
		countDownText = (CountDownTextView) contentView.findViewById(R.id.tv_count_down);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		addView(contentView);
	}

	/**
	 * 设置点击图片跳转相关信息 跳过时跳转设置，来源于布局文件添加
	 */
	private void bindSkipListener() {
		// Nothing is bound while adEntity is unset; dspCode
		// 9 gets a touch listener, other codes a click listener.
		if (skipView != null && adEntity != null) {
			if (!"".equals(adEntity.dspCode)) {
				if(adEntity.dspCode == 9) {// dspCode 为 9 时按触摸事件处理
					skipView.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// This uses the same adUrl gate as the click path: without an adUrl
							// the touch is still consumed, but nothing is reported and the
							// countdown keeps running.
							if (!TextUtils.isEmpty(adEntity.adUrl)) {
								countDownText.cancel();
								if (adInnerListener != null) {
									adInnerListener.onTouch(adEntity, event, "splashScreen");
								}

								if (splashListener != null && event.getAction() == MotionEvent.ACTION_UP) {
									splashListener.onAdClick(adEntity);

								}
							}

							// Returning true consumes the whole gesture, so this block runs for
							// every touch event of it; onAdClick is reported only on the up event.
							return true;
						}
					});
					return;
				}
			}

			setSkipClickListener();
		}
	}

	/**
	 * 设置点击图片跳转相关信息 跳过时跳转设置，来源于布局文件添加
	 */
	private void setSkipClickListener() {
		// Click path: without an adUrl the click does nothing and the countdown keeps running.
		// With an adUrl, the countdown stops before both listeners hear of the click.
		skipView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (!TextUtils.isEmpty(adEntity.adUrl)) {
					countDownText.cancel();
					if (adInnerListener != null) {
						adInnerListener.onClick(adEntity, "splashScreen");
					}

					if (splashListener != null) {
						splashListener.onAdClick(adEntity);

					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * 设置点击图片跳转相关信息 倒计时时长设置，来源于布局文件添加
	 */
	private void setCountDownClickListener() {
		if (countDownText != null) {
			countDownText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Tapping the countdown reports onSkip, the same event the countdown sends
					// when it runs out, so the caller cannot tell the two apart.
					countDownText.cancel();
					if (splashListener != null) {
						splashListener.onSkip();
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * 启动倒计时，倒计时结束后通知监听器
	 */

	private void startCountDown() {
		if (countDownText != null) {
			countDownText.setCountDownTime(countDownTime);
			countDownText.start();
			countDownText.setCountDownFinishedListener(new CountDownTextView.OnCountDownFinishedListener() {
				@Override
				public void onCountDownFinished() {
					if (splashListener != null) {
						splashListener.onSkip();
					}
				}
			});
		}
	}

	@Override
	public void show() {
		setCountDownTime(countDownTime);
		// A null entity or an empty url skips only the image load. The countdown below still runs
		// and still ends with onSkip.
		if (adEntity != null && !TextUtils.isEmpty(adEntity.url)) {
			// onShow waits for the image to finish loading, unlike onAction below, which fires as
			// soon as show() runs. A failed load hides the image and reports nothing to the
			// listeners.
			ImageLoader.displayWithListener(adEntity.url, contentImage, new ImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri) {
					contentImage.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri) {
					if (splashListener != null) {
						splashListener.onShow(adEntity);
					}
				}
			});
		}

		bindSkipListener();
		setCountDownClickListener();
		startCountDown();
		// onAction needs only an entity; it fires even when the entity's url was empty and no
		// image was loaded.
		if (adInnerListener != null && adEntity != null) {
			adInnerListener.onAction(adEntity, "splashScreen");
		}
	}

	public void setBottomLogo(String path) {

	}

}
