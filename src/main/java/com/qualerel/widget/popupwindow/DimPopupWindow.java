/*
 * Shows a popup that fills its parent over a dim color background, with the caller's view wrapped
 * inside an inflated RelativeLayout root. Each show override calls the platform show, then plays
 * the pop-in animation on the content view when animated is set. Tapping the root, or calling
 * dismissWithAnimation, plays the pop-out animation; its listener posts dismiss() to a Handler
 * once that animation ends. setContentView must run before any show call or dismissWithAnimation,
 * because those use contentView directly.
 */
package com.qualerel.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.widget.R;

/**
 * The PopupWindow include a dim background,
 * its width and height are set to fill_parent.
 */
public class DimPopupWindow extends PopupWindow {

    /**
     * Color resource id, resolved in the constructor into the window's background drawable.
     */
    private int dimColor = R.color.tcw__dim;

    /**
     * Wrapper that is actually handed to the platform as the window content; it fills the window
     * and receives taps outside the caller's view.
     */
    private RelativeLayout rootLayout;

    /**
     * The caller's view as passed in, returned by getContentView in place of the wrapper.
     */
    private View contentView;

    private Animation popInAnimation;

    private Animation popOutAnimation;

    private Animation.AnimationListener animationListener;

    /**
     * Bound to the looper of the thread that constructs the popup; used to defer dismiss() after
     * the pop-out animation.
     */
    private Handler handler = new Handler();

    /**
     * Nothing in this class changes it, so show and dismiss take the animated branch.
     */
    private boolean animated = true;

    private Context context;

    public DimPopupWindow(Context context) {
        super(context);

        // Both dimensions match the parent, so the dim background covers the whole area rather
        // than just the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(dimColor)));
        popInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.tcw__dim_popup_window_pop_in);
        popOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.tcw__dim_popup_window_pop_out);
        rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.tcw__dim_popup_window, null);
        // Taps that reach the root layout close the popup through the animated path rather than an
        // immediate dismiss.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs dismiss() after the animation callback has returned, instead of
                // removing the window from inside it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // Only pop-out gets the listener; pop-in ends without any side effect.
        if (popOutAnimation != null) {
            popOutAnimation.setAnimationListener(animationListener);
        }
        // disable animation style
        setAnimationStyle(0);
        // Focusable, so the popup takes input focus, including the back key.
        super.setFocusable(true);
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void setContentView(View contentView) {
        // Removing all children first keeps the root holding exactly one view, the latest one set.
        if (rootLayout != null) {
            this.contentView = contentView;
            rootLayout.removeAllViews();
            rootLayout.addView(this.contentView);
        }
        // The platform receives the wrapper, not the caller's view; when rootLayout is still null,
        // the current field value is passed on.
        super.setContentView(this.rootLayout);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (animated) {
            // Clearing first stops any running pop-in or pop-out, so the animation restarts from
            // its first frame on every show.
            contentView.clearAnimation();
            contentView.startAnimation(popInAnimation);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (animated) {
            contentView.clearAnimation();
            contentView.startAnimation(popInAnimation);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (animated) {
            contentView.clearAnimation();
            contentView.startAnimation(popInAnimation);
        }
    }

    /**
     * With animation, the window closes only when the pop-out animation ends; plain dismiss()
     * skips it.
     */
    public void dismissWithAnimation() {
        if (animated) {
            contentView.clearAnimation();
            contentView.startAnimation(popOutAnimation);
        } else {
            dismiss();
        }
    }
}
