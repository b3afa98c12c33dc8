/*
 * Shows a horizontal row of ImageView stars for a rating in whole or half steps, built once in the
 * constructor from styled attributes. Each star's click handler derives a new rating from the
 * tapped star's index and the current rating, then calls setRating. setRating notifies the
 * listener, stores the value and repaints the stars. Leading stars get a filled image chosen by
 * the whole part, a half image goes at the whole-part index when there is a fraction, and the rest
 * are empty.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;

import java.math.BigDecimal;

/**
 * 自定义的ratebar，可以接受.0和.5的显示
 * 
 */
public class SimpleRatingBar extends LinearLayout {

	private float starImageSize;// 图标宽高
	private float starPadding;// 图标间隔
	private int starCount;// 总数
	private float rating;
	private boolean clickable;
	/**
	 * 空图片
	 */
	private Drawable starEmptyDrawable;
	/**
	 * 半图片
	 */
	private Drawable starHalfDrawable;
	/**
	 * rate的步长
	 */
	private StepSize stepSize;

	private OnRatingChangeListener listener;

	/**
	 * Half is stored as 0 and Full as 1, matching the integer stepSize attribute.
	 */
	public enum StepSize {
		/**
		 * 当前rate是，0.5的倍数          ---Half
		 * 当前rate是，1的倍数              ---Full
		 */
		Half(0), Full(1);

		StepSize(int st) {
			step = st;
		}
		
		/**
		 * Unknown values fall back to Half.
		 */
		public static StepSize fromStep(int step){
			StepSize [] array = StepSize.values();
			for(StepSize s:array){
				if(s.step==step){
					return s;
				}
			}
			return Half;
		}

		int step;
	}

	public interface OnRatingChangeListener {
		/**
		 * 当rate变化的时候的回调
		 * 
		 * @param rating
		 */
		public void onRatingChanged(SimpleRatingBar ratingBar, float rating);
	}

	public SimpleRatingBar(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		setOrientation(HORIZONTAL);
		final TypedArray array = context.obtainStyledAttributes(attributeset,
				R.styleable.ih_SimpleRatingBar);
		starImageSize = array.getDimension(
				R.styleable.ih_SimpleRatingBar_ih_starImageSize, 20.0F);
		starPadding = array.getDimension(
				R.styleable.ih_SimpleRatingBar_ih_starPadding, 10.0F);
		// The initial rating defaults to 1 and the step attribute defaults to 1, which is Full.
		rating = array.getFloat(R.styleable.ih_SimpleRatingBar_ih_starStepS,1);
		stepSize = StepSize.fromStep(array.getInt(R.styleable.ih_SimpleRatingBar_ih_stepSize, 1));
		starCount = array.getInteger(
				R.styleable.ih_SimpleRatingBar_ih_starCountS, 5);
		starEmptyDrawable = array
				.getDrawable(R.styleable.ih_SimpleRatingBar_ih_starEmptyS);
		// This drawable is read but not kept. Filled stars use fixed resources chosen in
		// setRating.
		array.getDrawable(R.styleable.ih_SimpleRatingBar_ih_starFill);
		starHalfDrawable = array
				.getDrawable(R.styleable.ih_SimpleRatingBar_ih_starHalf);
		clickable = array.getBoolean(
				R.styleable.ih_SimpleRatingBar_ih_clickable, true);
		array.recycle();

		for (int i = 0; i < starCount; i++) {
			final boolean isLast = i == starCount - 1;
			final ImageView star = createStar(isLast);
			star.setImageDrawable(starEmptyDrawable);
			star.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickable) {
						// realrate is the index of the last star that is at least partly filled.
						// It is the whole part, minus one when there is no fraction: 3.0 gives 2,
						// 3.5 gives 3. BigDecimal built from strings makes 3.5 - 3 exactly 0.5.
						int realrate = (int) rating;
						float another = new BigDecimal(Float.toString(rating))
								.subtract(
										new BigDecimal(Integer
												.toString(realrate)))
								.floatValue();
						if (another == 0.0f)
							realrate--;

						// Tapping beyond that star or before it sets the rating to index+1. For
						// example, tapping star 1 at rating 3.5 gives 2.
						if (SimpleRatingBar.this.indexOfChild(v) > realrate) {
							setRating(SimpleRatingBar.this.indexOfChild(v) + 1);
						} else if (SimpleRatingBar.this.indexOfChild(v) == realrate) {
							if (stepSize==StepSize.Full) {
								return;
							}

							// Half state is detected by comparing the star's current drawable
							// state with starHalfDrawable's, so a half drawable must be set.
							if (star.getDrawable()
									.getCurrent()
									.getConstantState()
									.equals(starHalfDrawable.getConstantState())) {
								setRating(SimpleRatingBar.this.indexOfChild(v) + 1);
							} else {
								setRating(SimpleRatingBar.this.indexOfChild(v) + 0.5f);
							}
						} else {
							setRating(SimpleRatingBar.this.indexOfChild(v) + 1);
						} 
					}
				}

			});
			addView(star);
		}

		setRating(rating);
	}

	/**
	 * Create a star image.
	 * 
	 * @return the star view
	 */
	private ImageView createStar(boolean isLast) {
		// Each star is square at the rounded starImageSize, with starPadding as its right margin
		// except on the last. Five 20 px stars with 10 px padding take 5*20 + 4*10 = 140 px.
		ImageView star = new ImageView(getContext());
		float rightMargin = isLast ? 0 : starPadding;
		LayoutParams params = new LayoutParams(Math.round(starImageSize),
				Math.round(starImageSize));
		params.setMargins(0, 0, Math.round(rightMargin), 0);
		star.setLayoutParams(params);
		star.setAdjustViewBounds(true);
		star.setScaleType(ImageView.ScaleType.CENTER_CROP);
		star.setImageDrawable(starEmptyDrawable);
		star.setMinimumWidth(10);
		star.setMaxHeight(10);
		return star;
	}

	public float getRating() {
		return rating;
	}

	@Override
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setOnRatingBarChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 根据Rate设置星星
	 * @param rate
	 */
	public void setRating(float rate) {
		// The listener fires before the value is stored, and even when the rating is unchanged.
		if (listener != null) {
			listener.onRatingChanged(this, rate);
		}

		rating = rate;

		int realrate = (int) rate;
		// 小数位
		float another = new BigDecimal(Float.toString(rate)).subtract(
				new BigDecimal(Integer.toString(realrate))).floatValue();
		int i = 0;
		// Every filled star gets the same image, picked by the whole count. At 3.5, stars 0–2 all
		// use ih_comment_fillin_true3. Counts outside 1–5 set no image in this loop.
		for (i = 0; i < realrate; i++) {
			if (realrate == 1)
				((ImageView) getChildAt(i))
						.setImageResource(R.drawable.ih_comment_fillin_true1);
			else if (realrate == 2)
				((ImageView) getChildAt(i))
						.setImageResource(R.drawable.ih_comment_fillin_true2);
			else if (realrate == 3)
				((ImageView) getChildAt(i))
						.setImageResource(R.drawable.ih_comment_fillin_true3);
			else if (realrate == 4)
				((ImageView) getChildAt(i))
						.setImageResource(R.drawable.ih_comment_fillin_true4);
			else if (realrate == 5)
				((ImageView) getChildAt(i))
						.setImageResource(R.drawable.ih_comment_fillin_true5);

		}

		// Stars from the whole-part index onward are reset to empty. A fraction then overrides the
		// star at that index with the half image, so 3.5 gives three filled, one half and one
		// empty.
		for (i = realrate; i < starCount; i++) {
			((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
		}

		if (another > 0) {
			((ImageView) getChildAt(realrate)).setImageDrawable(starHalfDrawable);
		}
	}

	/**
	 * Set the drawable for the empty star.
	 * 
	 * @param drawable
	 */
	public void setStarEmptyDrawable(Drawable drawable) {
		starEmptyDrawable = drawable;
	}

	public void setStarFillDrawable(Drawable drawable) {

	}

	/**
	 * Set the drawable for the half star.
	 * 
	 * @param drawable
	 */
	public void setStarHalfDrawable(Drawable drawable) {
		starHalfDrawable = drawable;
	}

	/**
	 * Set the size of star image in pixels.
	 * 
	 * @param size
	 */
	public void setStarImageSize(float size) {
		starImageSize = size;
	}

	/**
	 * Set the step size of rating.
	 * 
	 * @param stepSize
	 */
	public void setStepSize(StepSize stepSize) {
		// The step size is read only by the click handler.
		this.stepSize = stepSize;
	}

}
