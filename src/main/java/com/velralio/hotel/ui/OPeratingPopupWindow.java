/*
 * Operating tip drawn as a coloured card over a background layer. A caller stores a tip with
 * setOperatingTipInfo, and show() then applies its texts and colours and fades the text in;
 * without a stored tip, applyTipInfo reports onTipInfoUnavailable instead. Tapping outside the
 * card runs an animated dismissal that shrinks the card, fades the background and clears the
 * stored tip, while tapping the card or its button hides the view at once. The optional
 * returnListener hears about card clicks, dismissals and missing tips.
 */
package com.velralio.hotel.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.hotel.entity.BigOperatingTip;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OPeratingPopupWindow extends FrameLayout implements View.OnClickListener {

    private BigOperatingTip tipInfo;

    /**
     * True once a tip is set and false again after an animated dismissal; applyTipInfo styles the
     * views only while it is true.
     */
    private boolean hasTipInfo;

    private TextView titleView;

    private TextView messageView;

    private TextView buttonView;

    /**
     * Screen width in pixels and the 90dp card margin, both zero until the first animated
     * dismissal reads them.
     */
    private int screenWidth = 0;

    private int cardMargin = 0;

    private View contentView;

    RelativeLayout cardLayout;

    /**
     * Package-visible so the show animator listener can make it visible when the show animation
     * starts.
     */
    View bgView;

    private HotelExtraReutrnListener returnListener;

    private Context context;

    /**
     * Inflates the content right away, so the views are bound before any setter or show call.
     */
    public OPeratingPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFocusable(true);
        inflateView();
    }

    private void inflateView() {
        // Clears earlier children so a repeated inflate leaves a single content view.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        // With a null root the layout root's own size attributes are dropped, and addView gives it
        // this FrameLayout's default parameters.
        contentView = LayoutInflater.from(context).inflate(com.velralio.android.hotel.R.layout.ih_hotel_home_operating_t, null, false);
        addView(contentView);
        bindViews();
    }

    /**
     * Title and message fade in together over 300 ms; a visible button fades in only after they
     * finish, about 600 ms in all.
     */
    private void showFadeIn() {
        AnimatorSet fadeSet = new AnimatorSet();
        fadeSet.setDuration(300);
        if (buttonView.getVisibility() == View.VISIBLE) {
            ObjectAnimator fadeInButton = ObjectAnimator.ofFloat(buttonView, "alpha", 0f, 1f).setDuration(300);
            fadeSet.play(ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f)).
                    with(ObjectAnimator.ofFloat(messageView, "alpha", 0f, 1f)).before(fadeInButton);
        } else {
            fadeSet.play(ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f)).
                    with(ObjectAnimator.ofFloat(messageView, "alpha", 0f, 1f));
        }
        fadeSet.start();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The root view's click arrives with id hotel_operating_layout and starts the animated
        // dismissal; the card and button handle their own clicks, so taps on them do not reach the
        // root listener.
        if (com.velralio.android.hotel.R.id.hotel_operating_layout == v.getId()) {
            dismissWithAnimation();
        } else if (com.velralio.android.hotel.R.id.hotel_operating_card == v.getId()
                || com.velralio.android.hotel.R.id.hotel_operating_button == v.getId()) {
            // Card and button close at once, without animation, and leave hasTipInfo unchanged.
            setVisibility(GONE);
            if (returnListener != null)
                returnListener.onCardClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only stores the tip; nothing is drawn until show() or applyTipInfo runs.
     */
    public void setOperatingTipInfo(BigOperatingTip tipInfo) {
        this.tipInfo = tipInfo;
        this.hasTipInfo = true;
    }

    /**
     * Full width of the default display in pixels, not the width of this view.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void hideFadeOut() {
        AnimatorSet hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(300);
        if (buttonView.getVisibility() == View.VISIBLE) {
            hideAnimator.play(ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f)).
                    with(ObjectAnimator.ofFloat(messageView, "alpha", 1f, 0f)).
                    with(ObjectAnimator.ofFloat(buttonView, "alpha", 1f, 0f));
        } else {
            // A hidden button is made fully transparent right away, so if it later becomes visible
            // it stays unseen until a fade-in raises its alpha.
            buttonView.setAlpha(0F);
            hideAnimator.play(ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f)).
                    with(ObjectAnimator.ofFloat(messageView, "alpha", 1f, 0f));
        }
        hideAnimator.start();
    }

    private void dismissWithAnimation() {
        // Cleared first so a later applyTipInfo without a new tip reports onTipInfoUnavailable.
        hasTipInfo = false;
        // Read once; later dismissals reuse the cached values.
        if (screenWidth == 0) {
            screenWidth = getScreenWidth(context);
            cardMargin = (int) getResources().getDimension(com.velralio.android.hotel.R.dimen.ih_dimens_90_dp);
        }
        final RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();

        // Shrinks the card width from screen width minus margin to zero, e.g. a 1080 px screen
        // with a 270 px margin runs 810 to 0.
        ValueAnimator widthAnimator = ObjectAnimator.ofInt(screenWidth - cardMargin, 0);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentWidth = (int) animation.getAnimatedValue();
                cardParams.width = currentWidth;
                // Each frame rewrites the shared LayoutParams and requests layout, which also
                // applies the margin change made by the other animator.
                cardLayout.requestLayout();
            }
        });

        // Runs the right margin, the third argument of setMargins, from half the card margin to
        // zero, e.g. 135 to 0, keeping the other margins.
        ValueAnimator topAnimator = ObjectAnimator.ofInt(cardMargin / 2, 0);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentTopPadding = (int) animation.getAnimatedValue();
                cardParams.setMargins(cardParams.leftMargin, cardParams.topMargin, currentTopPadding, cardParams.bottomMargin);
            }
        });

        ObjectAnimator bgHideAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f);
        AnimatorSet hideAnimator = new AnimatorSet();
        hideAnimator.setDuration(300);
        // The 300 ms set on the AnimatorSet overrides each child's own duration, so all three end
        // together.
        hideAnimator.playTogether(widthAnimator, topAnimator, bgHideAnimator);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text fade starts alongside the shrink, so text and card vanish together.
                hideFadeOut();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (returnListener != null)
                    returnListener.onDismissed();
                bgView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideAnimator.start();
    }

    private void bindViews() {
        titleView = contentView.findViewById(com.velralio.android.hotel.R.id.hotel_operating_title);
        messageView = contentView.findViewById(com.velralio.android.hotel.R.id.hotel_operating_message);
        buttonView = contentView.findViewById(com.velralio.android.hotel.R.id.hotel_operating_button);
        cardLayout = contentView.findViewById(com.velralio.android.hotel.R.id.hotel_operating_card);
        ImageView iconView = contentView.findViewById(com.velralio.android.hotel.R.id.hotel_operating_icon);
        // Looked up from this view rather than contentView; the search covers the whole subtree,
        // including the inflated content.
        bgView = findViewById(com.velralio.android.hotel.R.id.hotel_operating_bg1);
        cardLayout.setOnClickListener(this);
        contentView.setOnClickListener(this);
        buttonView.setOnClickListener(this);

    }

    /**
     * Called by OperatingShowAnimatorListener when the show animation ends; the content is filled
     * before the fade-in starts.
     */
    final void show() {
        applyTipInfo();
        showFadeIn();
    }

    /**
     * Empty fields leave the current text or colour in place; returns this so calls can be
     * chained.
     */
    public OPeratingPopupWindow applyTipInfo() {
        if (hasTipInfo) {
            if (tipInfo != null) {
                if (StringUtils.isNotEmpty(tipInfo.getFirstNormalColor())) {
                    String color = tipInfo.getFirstNormalColor();
                    // Colours may come with or without a leading '#', e.g. "3A7BFF" becomes
                    // "#3A7BFF"; Color.parseColor throws IllegalArgumentException for any string
                    // it cannot read.
                    if (!color.contains("#"))
                        color = "#" + color;
                    titleView.setTextColor(Color.parseColor(color));
                }
                if (StringUtils.isNotEmpty(tipInfo.getFirstTitle()))
                    titleView.setText(tipInfo.getFirstTitle());
                if (StringUtils.isNotEmpty(tipInfo.getSecondNormalColor())) {
                    String color = tipInfo.getSecondNormalColor();
                    if (!color.contains("#"))
                        color = "#" + color;
                    messageView.setTextColor(Color.parseColor(color));
                }
                if (StringUtils.isNotEmpty(tipInfo.getSecondTitle()))
                    messageView.setText(tipInfo.getSecondTitle());
                if (StringUtils.isNotEmpty(tipInfo.getButtonWordColor())) {
                    String color = tipInfo.getButtonWordColor();
                    if (!color.contains("#"))
                        color = "#" + color;
                    buttonView.setTextColor(Color.parseColor(color));
                }
                if (StringUtils.isNotEmpty(tipInfo.getButtonWord()))
                    buttonView.setText(tipInfo.getButtonWord());
                if (StringUtils.isNotEmpty(tipInfo.getButtonBgColor())) {
                    String color = tipInfo.getButtonBgColor();
                    if (!color.contains("#"))
                        color = "#" + color;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(color));
                            if (colorStateList != null && buttonView != null) {
                                // The button gets a rounded rectangle of the given colour with a
                                // 12dp corner radius, replacing its previous background.
                                Drawable bgDrawable = createRoundedBackground(colorStateList, resources.getDimension(com.velralio.android.hotel.R.dimen.ih_dimens_12_dp));
                                buttonView.setBackground(bgDrawable);
                            }
                        }

                    }
                }

                if (StringUtils.isNotEmpty(tipInfo.getBgPicColor())) {
                    String color = tipInfo.getBgPicColor();
                    if (!color.contains("#"))
                        color = "#" + color;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(color));
                            if (colorStateList != null && cardLayout != null) {
                                // The card background uses the same builder with a larger 28dp
                                // radius.
                                Drawable bgDrawable = createRoundedBackground(colorStateList, resources.getDimension(com.velralio.android.hotel.R.dimen.ih_dimens_28_dp));
                                cardLayout.setBackground(bgDrawable);
                            }
                        }
                    }
                }

            }
        } else {
            // Without a stored tip nothing is styled and the listener is told instead.
            if (returnListener != null)
                returnListener.onTipInfoUnavailable();
        }
        return this;
    }

    /**
     * Builds a filled rounded rectangle; API 21 and later take the whole ColorStateList, older
     * versions only its default colour.
     */
    public static Drawable createRoundedBackground(ColorStateList colorStateList, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(cornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gradientDrawable.setColor(colorStateList);
        } else {
            gradientDrawable.setColor(colorStateList.getDefaultColor());
        }
        return gradientDrawable;
    }


}
