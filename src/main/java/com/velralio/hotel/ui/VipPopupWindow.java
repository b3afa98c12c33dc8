/*
 * An animated banner view for an extra discount. expand grows a card from zero width to nearly the
 * screen width while a background fades in, then fades in the stored title, message and optional
 * button. updateDiscount swaps in new text with a short cross-fade and plays a growing circle,
 * followed by four tags that slide out and fade. A tap on the content collapses the card in
 * reverse and then reports onCollapsed, plus onClose when autoClose is set. The expanded flag, set
 * at the start of each expand or collapse, decides whether content updates are drawn or turned
 * into an onClose callback.
 */
package com.velralio.hotel.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VipPopupWindow extends FrameLayout implements View.OnClickListener{
	//屏幕宽度
	private int screenWidth = 0;
	/**
	 * Total horizontal inset in pixels, filled in together with screenWidth; the card's full width
	 * is screenWidth minus this value, and its right margin is half of it.
	 */
	private int horizontalPadding = 0;

	//vip返回箱子里的文字
	private String title,message;
	//vip返回箱子 按钮
	private boolean autoClose,buttonVisible;

	//展示的vip radio状态文案
	private String statusText = "";
	//vip返回箱子动画
	private boolean expanded,circleShown;
	//listener
	private HotelExtraReutrnListener listener;
	//View
	private Context context;
	/**
	 * circleView and bgView are looked up on this FrameLayout itself rather than on contentView,
	 * and a search from here reaches views inside the inflated layout too.
	 */
	private View contentView,circleView,bgView;
	private TextView titleText,messageText;
	/**
	 * Its visibility, set by setContent, decides whether the fade-out and fade-in animations
	 * include it.
	 */
	private ImageView  discountButton;
	private RelativeLayout cardLayout;
	/**
	 * Four decorative tags that animateTags slides out from a shared left margin and then fades.
	 */
	private ImageView aboveTag1,aboveTag2,belowTag1,belowTag2;


	/**
	 * This two-argument constructor is the one used when the view is inflated from XML. The child
	 * layout is inflated right away, so the views exist before any setter or show call.
	 */
	public VipPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFocusable(true);
		initView();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);

		// A tap on the view with the layout id collapses the card; the discount button only
		// notifies the listener and leaves the card open.
		if(R.id.hotel_extra_discount_layout == v.getId()){
			collapse();
		}else if(R.id.hotel_extra_discount_button == v.getId()){
			if(listener != null){
				listener.onDiscountButtonClick();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	//-----------动画-----------------------

	private int getScreenHeight(Context mContext) {
		// Reads the default display's metrics on each call; the height feeds the circle's scale
		// factor in expandCircle.
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	private int getScreenWidth(Context mContext) {
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private void collapse(){
		// expanded is cleared before the animation runs, so updates that arrive during the
		// collapse are treated as closed: setContent calls onClose, and updateDiscount does so
		// only when autoClose is set.
		expanded = false;
		// Screen width is measured lazily once, with 0 meaning not yet known. For example, a 1080
		// px wide screen at density 3 gives a 72 px padding, so the card runs between 1008 px and
		// 0.
		if (screenWidth == 0) {
			screenWidth = getScreenWidth(context);
			horizontalPadding = HotelUtils.dpToPxWithContext(context, 24.0f);
		}
		final RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)cardLayout.getLayoutParams();
		//width
		ValueAnimator widthAnimator = ObjectAnimator.ofInt(screenWidth - horizontalPadding,0);
		widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				layoutParams.width = value;
				cardLayout.requestLayout();
			}
		});
		//margin
		ValueAnimator marginAnimator = ObjectAnimator.ofInt( horizontalPadding / 2,0);
		marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				// No layout request is made here; the changed margin is applied by the request the
				// width listener makes on the same frames.
				layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, value, layoutParams.bottomMargin);
			}
		});

		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		set.playTogether(widthAnimator, marginAnimator,
				ObjectAnimator.ofFloat(bgView, "alpha", 1, 0));
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The text and button start fading at the moment the card starts shrinking, and
				// both last 300 ms.
				fadeOutContent();
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only after the card has shrunk is the whole view hidden and the listener told;
				// onClose follows onCollapsed only when autoClose was set.
				setVisibility(GONE);
				if(listener != null){
					listener.onCollapsed();
					if(autoClose){
						listener.onClose();
					}
				}
				bgView.setVisibility(GONE);
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		// Clears the flag set by expandCircle; this happens before the collapse animation starts,
		// not when it ends.
		if(circleShown){
			resetCircleFlag();
		}
		set.start();
	}

	private void fadeOutContent() {
		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		// A hidden button is not animated; instead its alpha is set to zero directly, leaving it
		// transparent like the text when the fade ends.
		if(discountButton.getVisibility() == VISIBLE){
			set.play(ObjectAnimator.ofFloat(titleText, "alpha", 1, 0))
					.with(ObjectAnimator.ofFloat(messageText, "alpha", 1, 0))
					.with(ObjectAnimator.ofFloat(discountButton, "alpha", 1, 0));
		}else {
			discountButton.setAlpha(0);
			set.play(ObjectAnimator.ofFloat(titleText, "alpha", 1, 0))
					.with(ObjectAnimator.ofFloat(messageText, "alpha", 1, 0));
		}

		set.start();
	}

	private void bindViews() {
		titleText = (TextView)contentView.findViewById(R.id.hotel_extra_discount_title);
		messageText = (TextView)contentView.findViewById(R.id.hotel_extra_discount_message);
		discountButton = (ImageView)contentView.findViewById(R.id.hotel_extra_discount_button);

		cardLayout = (RelativeLayout)contentView.findViewById(R.id.hotel_extra_discount_card);
		circleView = findViewById(R.id.hotel_extra_circle);
		bgView = findViewById(R.id.hotel_extra_bg1);

		aboveTag1 = (ImageView)findViewById(R.id.hotel_extra_above_tag1);
		aboveTag2 = (ImageView)findViewById(R.id.hotel_extra_above_tag2);
		belowTag1 = (ImageView)findViewById(R.id.hotel_extra_below_tag1);
		belowTag2 = (ImageView)findViewById(R.id.hotel_extra_below_tag2);

		contentView.setOnClickListener(this);
		discountButton.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}

	private void refreshContent(){
		// Applies the title, message and button flag stored by the setters, then fades them in.
		// expand calls this only when its grow animation ends, so expanded is already true and
		// setContent takes its display path.
		setContent(title,message,buttonVisible);
		fadeInContent();
	}

	/*
	 * init
	 */
	private void initView() {
		// Clears any existing children so the inflated layout is the only one added here. With a
		// null root, the layout's own root attributes are not turned into layout params, so
		// addView applies FrameLayout defaults.
		if (getChildCount() != 0) {
			removeAllViews();
		}
		contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_extra_discount, null,false);
		addView(contentView);
		bindViews();
	}

	private void expandCircle(){
		// The scale factor is the screen height divided by 50 dp in pixels, using integer
		// division, plus 5. For example, a 1920 px screen at density 3 gives 1920 / 150 = 12, plus
		// 5 = 17, so the circle grows 17 times while its alpha rises from 0.5 to 1.
		int value = getScreenHeight(context) / HotelUtils.dpToPxWithContext(context,50.0f) + 5;//按屏幕高度计算放大倍数
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(circleView, "scaleX", 1, value),
				ObjectAnimator.ofFloat(circleView, "scaleY", 1, value),
				ObjectAnimator.ofFloat(circleView, "alpha", 0.5f, 1f)
		);
		set.setDuration(300);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				circleView.setVisibility(VISIBLE);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				//show tags
				animateTags();
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		set.start();
		// The flag is set as soon as the animation starts, not when it ends; collapse clears it.
		circleShown = true;
	}

	private void expand(){
		// The flag is set before the grow animation, so content applied when it ends, or by
		// updateDiscount during it, is shown rather than sent to onClose.
		expanded = true;
		if (screenWidth == 0) {
			screenWidth = getScreenWidth(context);
			horizontalPadding = HotelUtils.dpToPxWithContext(context, 24.0f);
		}
		final RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)cardLayout.getLayoutParams();
		//width
		ValueAnimator widthAnimator = ObjectAnimator.ofInt(0, screenWidth - horizontalPadding);
		widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int)animation.getAnimatedValue();
				layoutParams.width = value;
				cardLayout.requestLayout();
			}
		});
		//margin
		ValueAnimator marginAnimator = ObjectAnimator.ofInt(0, horizontalPadding / 2);
		marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int)animation.getAnimatedValue();
				layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, value, layoutParams.bottomMargin);
			}
		});

		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		set.playTogether(widthAnimator, marginAnimator,
				ObjectAnimator.ofFloat(bgView, "alpha", 0, 1));
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The view and background become visible when the animation starts, so the card is
				// seen growing from zero width.
				setVisibility(VISIBLE);
				bgView.setVisibility(VISIBLE);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				refreshContent();
			}
			@Override
			public void onAnimationCancel(Animator animation) {

			}
			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		set.start();
	}

	private void fadeInContent(){
		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		if(discountButton.getVisibility() == VISIBLE){
			ObjectAnimator discountAnimator = ObjectAnimator.ofFloat(discountButton, "alpha", 0, 1);
			discountAnimator.setDuration(300);
			// before() chains the button fade after the text fade, so with a visible button the
			// whole fade-in takes 600 ms, text first and then the button.
			set.play(ObjectAnimator.ofFloat(titleText, "alpha", 0, 1))
				.with(ObjectAnimator.ofFloat(messageText, "alpha", 0, 1)).before(discountAnimator);

		}else{
			set.play(ObjectAnimator.ofFloat(titleText, "alpha", 0, 1))
					.with(ObjectAnimator.ofFloat(messageText, "alpha", 0, 1));
		}
		set.start();
	}

	private void animateTags(){
		// All four tags share a 105 dp left margin; only their bottom margins animate.
		final int leftMargin = HotelUtils.dpToPxWithContext(context,105.0f);

		//各标签的底部边距
		ValueAnimator aboveTag1Animator = ValueAnimator.ofInt(0 , HotelUtils.dpToPxWithContext(context,127.0f));
		// aboveTag1's bottom margin grows to a positive 127 dp, while the other three get negated
		// values of 2, 53 and 182 dp, so their bottom margins end up negative.
		aboveTag1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)aboveTag1.getLayoutParams();
				layoutParams.setMargins(leftMargin,0,0, (Integer) animation.getAnimatedValue());
				aboveTag1.requestLayout();
			}
		});

		ValueAnimator aboveTag2Animator = ValueAnimator.ofInt(0 ,HotelUtils.dpToPxWithContext(context,2.0f));
		aboveTag2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)aboveTag2.getLayoutParams();
				layoutParams.setMargins(leftMargin,0,0, -(Integer) animation.getAnimatedValue());
				aboveTag2.requestLayout();
			}
		});

		ValueAnimator belowTag1Animator = ValueAnimator.ofInt(0 ,HotelUtils.dpToPxWithContext(context,53.0f));
		belowTag1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)belowTag1.getLayoutParams();
				layoutParams.setMargins(leftMargin,0,0, -(Integer) animation.getAnimatedValue());
				belowTag1.requestLayout();
			}
		});

		ValueAnimator belowTag2Animator = ValueAnimator.ofInt(0 ,HotelUtils.dpToPxWithContext(context,182.0f));
		belowTag2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)belowTag2.getLayoutParams();
				layoutParams.setMargins(leftMargin,0,0, -(Integer) animation.getAnimatedValue());
				belowTag2.requestLayout();
			}
		});

		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				// The tags are made visible and opaque only when statusText does not contain the
				// text checked here. statusText is set by updateDiscount; otherwise the tags keep
				// their current state and only their margins move.
				if(!statusText.contains("领取失败")){
					aboveTag1.setVisibility(VISIBLE);
					aboveTag1.setAlpha(1);
					aboveTag2.setVisibility(VISIBLE);
					aboveTag2.setAlpha(1);
					belowTag1.setVisibility(VISIBLE);
					belowTag1.setAlpha(1);
					belowTag2.setVisibility(VISIBLE);
					belowTag2.setAlpha(1);
				}
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// After the 300 ms slide, the tags wait 600 ms and then fade over 500 ms. The
				// circle separately waits 200 ms and fades over 1000 ms before being hidden, so it
				// is gone about 1.2 s after the slide ends.
				AnimatorSet tagsAndCircleAnimator = new AnimatorSet();
				tagsAndCircleAnimator.setDuration(500);
				tagsAndCircleAnimator.setStartDelay(600);
				tagsAndCircleAnimator.playTogether(
						ObjectAnimator.ofFloat(aboveTag1, "alpha", 1, 0),
						ObjectAnimator.ofFloat(aboveTag2, "alpha", 1, 0),
						ObjectAnimator.ofFloat(belowTag1, "alpha", 1, 0),
						ObjectAnimator.ofFloat(belowTag2, "alpha", 1, 0)
				);
				ObjectAnimator circleFadeAnimator = ObjectAnimator.ofFloat(circleView, "alpha", 1, 0);
				circleFadeAnimator.setDuration(1000);
				circleFadeAnimator.setStartDelay(200);
				circleFadeAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						circleView.setVisibility(GONE);
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
				tagsAndCircleAnimator.start();
				circleFadeAnimator.start();
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		set.playTogether(aboveTag1Animator,aboveTag2Animator,belowTag1Animator,belowTag2Animator);
		set.start();
	}


	//-----外部实现-------
	public VipPopupWindow setMessage(String message) {
		// The setters only store values for the next expand and do not touch any views; each
		// returns this so calls can be chained.
		this.message = message;
		return this;
	}
	public VipPopupWindow setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
		return this;
	}
	public VipPopupWindow setButtonVisible(boolean buttonVisible) {
		this.buttonVisible = buttonVisible;
		return this;
	}
	public VipPopupWindow setTitle(String title) {
		this.title = title;
		return this;
	}
	public void show(){
		// Runs expand, which animates the card from zero width; the stored content appears when
		// that animation ends.
		expand();
	}
	public VipPopupWindow updateDiscount(String tips,String status,boolean isClose){
		// While expanded, the new status is stored for animateTags, the text fades out over 150
		// ms, setContent swaps it, and the text fades back in over 150 ms, with the circle effect
		// starting at the same time. When not expanded, the call only closes through the listener,
		// and only if autoClose is set.
		if(expanded){
			// A null status is stored as empty, so the contains check in animateTags always has a
			// string to test.
			this.statusText = status == null ? "" : status;
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					ObjectAnimator.ofFloat(titleText, "alpha", 1, 0),
					ObjectAnimator.ofFloat(messageText, "alpha", 1, 0),
					ObjectAnimator.ofFloat(discountButton, "alpha", 1, 0));
			set.setDuration(150);
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}
				@Override
				public void onAnimationEnd(Animator animation) {
					// The tips go to the title and the status to the message, and isClose decides
					// whether the discount button is visible.
					setContent(tips,status,isClose);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(
							ObjectAnimator.ofFloat(titleText, "alpha", 0, 1),
							ObjectAnimator.ofFloat(messageText, "alpha", 0, 1),
							ObjectAnimator.ofFloat(discountButton, "alpha", 0, 1));
					set.setDuration(150);
					set.start();
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			set.start();
			expandCircle();
		}else{
			if(autoClose){
				if(listener != null){
					listener.onClose();
				}
			}
		}
		return this;
	}
	public VipPopupWindow setContent(String tips,String status,boolean isClose) {
		// Outside the expanded state nothing is drawn; the call becomes onClose on the listener
		// instead.
		if(expanded){
			titleText.setText(tips);
			if(!TextUtils.isEmpty(status)){
				// Removes each literal backslash-n pair, two characters long, from the status.
				status = status.replace("\\n", "");
				if(status.contains("额外优惠")){
					SpannableString spannableString = new SpannableString(status);
					Drawable d = context.getResources().getDrawable(R.drawable.ih_hotel_extra_tag_light);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
					// The span covers exactly the four characters of the first occurrence of the
					// keyword and draws the tag image in their place, on the text baseline. Its
					// bounds come from the drawable's intrinsic size, so the image shows at its
					// natural size.
					spannableString.setSpan(span,status.indexOf("额外优惠"), status.indexOf("额外优惠") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					messageText.setText(spannableString);
				}else{
					messageText.setText(status);
				}
			}else{
				// A null or empty status clears the message.
				messageText.setText("");
			}
			discountButton.setVisibility(isClose ? VISIBLE : GONE);
		}else{
			if( listener != null){
				listener.onClose();
			}
		}
		return this;
	}

	/**
	 * 重置圆形动画标记
	 */
	private void resetCircleFlag(){
		circleShown = false;
	}

	public VipPopupWindow setListener(HotelExtraReutrnListener listener) {
		// The listener receives onCollapsed, onClose and onDiscountButtonClick. It may be null,
		// because each call site checks it before use.
		this.listener = listener;
		return this;
	}

}
