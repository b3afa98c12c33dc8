/*
 * Drives a ViewFlipper that cycles through a few short items: up to three texts, or an image
 * followed by up to two texts. Callers set the texts, color, hide flag and overlay through chained
 * setters, then call fillTexts or fillWithImage to rebuild the flipper's children, and then
 * startFlip to animate them. On each flip the new item slides in from below, and after it lands
 * three short translate stages run on it in turn: float, bounce back, then settle. The last stage
 * picks how long the next item stays. show and hide toggle the flipper and the optional overlay
 * together.
 */
package com.velralio.hotel.activity.hotellist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.utils.HotelUtils;

public class HotelListFastFilterAnim {

	private ViewFlipper flipper;

	private View imageItemView;

	private RoundedImageView roundedImage;

	private View overlayView;

	private String firstText;

	private String secondText;

	private String thirdText;

	/**
	 * When true, both fill methods add only the leading item, so the flipper ends up with at most
	 * one child and startFlip does not animate.
	 */
	private boolean hideExtras;

	/**
	 * Zero means unset; applyTextColor then uses its fixed fallback color.
	 */
	private int textColor;

	private Context context;

	public HotelListFastFilterAnim(Context context, ViewFlipper flipper) {

		this.context = context;
		this.flipper = flipper;

		// Inflated once with no parent and reused by every fillWithImage call, which first removes
		// all children so this view can be added again; getRoundedImage exposes its image for
		// callers to load.
		imageItemView =LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_item_flipper_img, null);
		roundedImage = (RoundedImageView) imageItemView.findViewById(R.id.hotel_list_fast_filter_flipper_img);

		// With auto start off, flipping begins only when startFlip is called.
		this.flipper.setAutoStart(false);
		this.flipper.setPadding(0,0,0,0);

	}

	/**
	 * Stops and empties the flipper but keeps the stored texts, color, flag and image view, so a
	 * later fill call can rebuild the same content.
	 */
	public HotelListFastFilterAnim reset() {
		if (null != flipper) {
			if (flipper.isFlipping()) {
				flipper.stopFlipping();
			}
			flipper.clearAnimation();
			flipper.removeAllViews();
			flipper.setAutoStart(false);
		}
		return this;
	}

	public RoundedImageView getRoundedImage() {
		return roundedImage;
	}

	public HotelListFastFilterAnim hide() {
		if (null != flipper) {
			flipper.setVisibility(View.GONE);
		}
		if (null != overlayView) {
			overlayView.setVisibility(View.GONE);
		}
		return this;
	}

	public void startFlip() {
		if (null == flipper) {
			return;
		}

		if (flipper.isFlipping()) {
			flipper.stopFlipping();
		}
		flipper.clearAnimation();

		// With zero or one child there is nothing to cycle; any running flip was already stopped
		// above, so a single item stays still.
		if (flipper.getChildCount() <= 1) {
			return;
		}

		try {
			// The outgoing item moves up by one full parent height over 500 ms.
			TranslateAnimation pushUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
					0,
					TranslateAnimation.RELATIVE_TO_PARENT,
					0,
					TranslateAnimation.RELATIVE_TO_PARENT,
					0,
					TranslateAnimation.RELATIVE_TO_PARENT,
					-1);
			pushUp.setDuration(500);

			// The incoming item starts one parent height below and ends 5% above its resting
			// place; the float stage then begins from that same -0.05 offset, so the motion
			// continues without a jump.
			TranslateAnimation pushInFormBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
					0,
					TranslateAnimation.RELATIVE_TO_PARENT,
					0,
					TranslateAnimation.RELATIVE_TO_PARENT,
					1,
					TranslateAnimation.RELATIVE_TO_PARENT,
					-0.05f);
			pushInFormBottom.setDuration(500);
			pushInFormBottom.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 新文字动画：浮动

					if(null == context || ((Activity) context).isFinishing() || flipper == null)
					{
						// Each stage stops the chain once the screen is finishing or no view is
						// shown. The cast requires the constructor's context to be an Activity,
						// and it runs inside the listener, outside the try block below.
						return;
					}
					View currentFlipperView = flipper.getCurrentView();
					if (currentFlipperView == null)
					{
						return;
					}

					// Float stage: from 5% above to 5% below in 150 ms. fillAfter holds the end
					// offset until the next stage replaces it.
					TranslateAnimation translateFloat = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
							0,
							TranslateAnimation.RELATIVE_TO_PARENT,
							0,
							TranslateAnimation.RELATIVE_TO_PARENT,
							-0.05f,
							TranslateAnimation.RELATIVE_TO_PARENT,
							.05f);

					translateFloat.setDuration(150);
					translateFloat.setFillAfter(true);

					flipper.getCurrentView().setAnimation(translateFloat);
					translateFloat.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							if(null == context || ((Activity) context).isFinishing() || flipper == null)
							{
								return;
							}
							View currentFlipperView = flipper.getCurrentView();
							if (currentFlipperView == null)
							{
								return;
							}

							// 新文字动画：回弹

							TranslateAnimation translateOut = new TranslateAnimation
									(TranslateAnimation.RELATIVE_TO_PARENT,
											0,
											TranslateAnimation.RELATIVE_TO_PARENT,
											0,
											TranslateAnimation.RELATIVE_TO_PARENT,
											.05f,
											TranslateAnimation.RELATIVE_TO_PARENT,
											-.025f);
							// Bounce stage: from 5% below to 2.5% above in 90 ms.
							translateOut.setDuration(90);
							translateOut.setFillAfter(true);
							flipper.getCurrentView().setAnimation(translateOut);
							translateOut.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {

									if(null == context || ((Activity) context).isFinishing() || flipper == null)
									{
										return;
									}
									View currentFlipperView = flipper.getCurrentView();
									if (currentFlipperView == null)
									{
										return;
									}

									// 新文字动画：回到原位

									TranslateAnimation translateOut = new TranslateAnimation
											(TranslateAnimation.RELATIVE_TO_PARENT,
													0,
													TranslateAnimation.RELATIVE_TO_PARENT,
													0,
													TranslateAnimation.RELATIVE_TO_PARENT,
													-.025f,
													TranslateAnimation.RELATIVE_TO_PARENT,
													0
											);
									// Settle stage: from 2.5% above back to zero in 60 ms. The
									// full landing takes 500 + 150 + 90 + 60 = 800 ms, which fits
									// inside even the shorter 1500 ms interval.
									translateOut.setDuration(60);
									translateOut.setFillAfter(true);
									flipper.getCurrentView().setAnimation(translateOut);

									// The interval is set after each bounce, when the next flip is
									// already scheduled, so it governs how long the next item stays.
									// Index 2 is the third child added, which stays for
									// 5 s while the others stay for 1.5 s. Which item sits at
									// index 2 depends on which texts were non-empty.
									if ((flipper.getDisplayedChild() + 1) % flipper.getChildCount() == 2)
									{
										// Example with three children while index 1 is shown: (1 +
										// 1) % 3 = 2, so the next item stays 5000 ms. With two
										// children (d + 1) % 2 is never 2, so every item stays
										// 1500 ms.
										flipper.setFlipInterval(5000);
									}
									else
									{
										flipper.setFlipInterval(1500);
									}
								}
							});
						}
					});
				}
			});

			flipper.setInAnimation(pushInFormBottom);
			flipper.setOutAnimation(pushUp);

			// Sets the interval for the first item shown; the settle stage overrides it after each
			// later flip.
			flipper.setFlipInterval(1500);
			flipper.setAutoStart(true);
			flipper.startFlipping();
		} catch (Exception e) {
			// Any failure while setting up is logged, and the flipper stays stopped.
			LogWriter.logException("HotelListFastFilterAnim", -2, e);
		}
	}

	public HotelListFastFilterAnim show() {
		if (null != flipper) {
			flipper.setVisibility(View.VISIBLE);
		}
		if (null != overlayView) {
			overlayView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public HotelListFastFilterAnim setTextColor(int color) {
		this.textColor = color;
		return this;
	}

	/**
	 * Items are added in order and empty texts are skipped, so indices shift. For example, if
	 * secondText is empty, thirdText lands at index 1 and index 2 is never used.
	 */
	public HotelListFastFilterAnim fillTexts() {
		// 清除已有元素
		flipper.removeAllViews();
		// 添加元素
		View flipperTxt_pop = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_item_flipper_text, null);
		View flipperTxt_chaoa9 = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_item_flipper_text, null);
		View flipperTxt_kilo = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_item_flipper_text, null);
		// All three rows are inflated and colored even when their text ends up unused.
		TextView tvThirdPartPop = ((TextView) flipperTxt_pop.findViewById(R.id.hotel_list_fast_filter_flipper_txt));
		TextView tvThirdPartChao = ((TextView) flipperTxt_chaoa9.findViewById(R.id.hotel_list_fast_filter_flipper_txt));
		TextView tvThirdPartKilo = ((TextView) flipperTxt_kilo.findViewById(R.id.hotel_list_fast_filter_flipper_txt));
		// 设置文字颜色
		applyTextColor(tvThirdPartPop);
		applyTextColor(tvThirdPartChao);
		applyTextColor(tvThirdPartKilo);
		// 设置文本
		if (HotelUtils.isNotEmpty(firstText)) {
			tvThirdPartPop.setText(firstText);
			flipper.addView(flipperTxt_pop);
		}

		if (!hideExtras) {
			// 添加第2个元素
			if (HotelUtils.isNotEmpty(secondText)) {
				tvThirdPartChao.setText(secondText);
				flipper.addView(flipperTxt_chaoa9);
			}
			// 添加第3个元素
			if (HotelUtils.isNotEmpty(thirdText)) {
				tvThirdPartKilo.setText(thirdText);
				flipper.addView(flipperTxt_kilo);
			}
		}

		return this;
	}

	public HotelListFastFilterAnim setTexts(String text0, String text1) {
		// 设置
		firstText = text0;
		// text1 is split on '|'. "a|b|c" gives second "a" and third "b", and the rest is ignored.
		// "|b" gives second "" and third "b". An empty text1 leaves both as "".
		String[] lstTexts = HotelUtils.isNotEmpty(text1) ? text1.split("\\|") : new String[]{};
		if (lstTexts != null) {
			secondText = lstTexts.length >= 1 ? lstTexts[0] : "";
			thirdText = lstTexts.length >= 2 ? lstTexts[1] : "";
		} else {
			secondText = "";
			thirdText = "";
		}
		return this;
	}

	public HotelListFastFilterAnim setHideExtras(boolean value) {
		this.hideExtras = value;
		return this;
	}

	/**
	 * Same as fillTexts, except the image item takes index 0 in place of firstText, which is
	 * ignored here. The image is added only when both the inflated view and its image were found.
	 */
	public HotelListFastFilterAnim fillWithImage() {
		// 清除已有元素
		flipper.removeAllViews();
		// 添加元素
		View flipperTxt_chaoa9 = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_item_flipper_text, null);
		View flipperTxt_kilo = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fast_filter_item_flipper_text, null);
		TextView tvThirdPartChao = ((TextView) flipperTxt_chaoa9.findViewById(R.id.hotel_list_fast_filter_flipper_txt));
		TextView tvThirdPartKilo = ((TextView) flipperTxt_kilo.findViewById(R.id.hotel_list_fast_filter_flipper_txt));
		// 设置文字颜色
		applyTextColor(tvThirdPartChao);
		applyTextColor(tvThirdPartKilo);

		// 设置图片
		if (null != imageItemView && null != roundedImage) {
			flipper.addView(imageItemView);
		}

		if (!hideExtras) {
			// 添加第2个元素
			if (HotelUtils.isNotEmpty(secondText)) {
				tvThirdPartChao.setText(secondText);
				flipper.addView(flipperTxt_chaoa9);
			}

			// 添加第3个元素
			if (HotelUtils.isNotEmpty(thirdText)) {
				tvThirdPartKilo.setText(thirdText);
				flipper.addView(flipperTxt_kilo);
			}
		}

		return this;
	}

	/**
	 * A color value of 0 cannot be told apart from unset, so it also gets the fallback color.
	 */
	private void applyTextColor(TextView view) {
		if (textColor != 0) {
			view.setTextColor(textColor);
		}
		else {
			view.setTextColor(Color.parseColor("#FF5D34"));
		}
	}

	/**
	 * The overlay is shown and hidden together with the flipper; if it is null, only the flipper
	 * changes.
	 */
	public HotelListFastFilterAnim setOverlayView(View view) {
		this.overlayView = view;
		return this;
	}

}
