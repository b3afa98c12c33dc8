/*
 * Shows a disaster warning bar at the bottom of a list screen for a few seconds. bind stores the
 * tip and, on its first call only, inflates the ViewStub and caches the two text views.
 * updateLayout then fills the level, icon and text, sets margins and background, and shows the
 * bar. A 4-second alpha animation acts as the timer: when it ends the bar is hidden, and each new
 * updateLayout cancels the previous one first.
 */
package com.velralio.hotel.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.DisasterTip;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 列表页底部灾害提醒view
 */

public class HotelBottomDisasterView {
    private Context context;
    private View container;
    private TextView simpleTextView;
    private TextView contentTextView;
    private DisasterTip disasterTip;
    /**
     * Animator from the last updateLayout, kept so the next call can cancel it before starting
     * another.
     */
    private ObjectAnimator timerAnimator;

    public HotelBottomDisasterView(Context context) {
        this.context = context;
    }

    /**
     * Only a first call with a non-null stub inflates it. Later calls replace the tip but ignore
     * viewStub, since a ViewStub can be inflated only once. A null stub on the first call leaves
     * container null, and updateLayout then returns early.
     */
    public HotelBottomDisasterView bind(DisasterTip disasterTip, ViewStub viewStub) {
        this.disasterTip = disasterTip;
        if (container == null) {
            container = viewStub != null ? viewStub.inflate() : null;
            if (container != null) {
                simpleTextView = (TextView) container.findViewById(R.id.hotel_list_bottom_disaster_simple_text);
                contentTextView = (TextView) container.findViewById(R.id.hotel_list_bottom_disaster_content);
            }
        }
        return this;
    }

    public void updateLayout(final int margin) {
        // context must be an Activity, since it is cast to one here.
        if (context == null || ((Activity) context).isFinishing() || context.getResources() == null) {
            return;
        }

        // Both views stay null until bind has inflated the stub, so this also stops calls made
        // before bind.
        if (simpleTextView == null || contentTextView == null) {
            return;
        }

        container.setVisibility(View.GONE);

        //~ 数据检查
        if (disasterTip == null || !HotelUtils.isNotEmpty(disasterTip.text)) {
            container.setVisibility(View.GONE);
            return;
        }

        //~ 等级颜色
        container.setVisibility(View.VISIBLE);
        if (HotelUtils.isNotEmpty(disasterTip.level)) {
            simpleTextView.setText(disasterTip.level);
            simpleTextView.setTextColor(context.getResources().getColor(disasterTip.getLevelColor()));
            simpleTextView.setVisibility(View.VISIBLE);
        } else {
            simpleTextView.setVisibility(View.GONE);
        }

        //~ 灾害icon
        Drawable drawableTop = null;
        int iconId = disasterTip.getHotelListDisasterIcon();
        // -1 marks a tip with no icon. The compound drawable is then cleared, so an icon from an
        // earlier tip does not remain.
        if (iconId != -1) {
            drawableTop = context.getResources().getDrawable(iconId);
        }

        if (drawableTop != null) {
            // setCompoundDrawables needs explicit bounds, and the intrinsic size draws the icon at
            // its natural size.
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            simpleTextView.setCompoundDrawables(null, drawableTop, null, null);
        } else {
            simpleTextView.setCompoundDrawables(null, null, null, null);
        }

        //~ 内容
        contentTextView.setText(disasterTip.text);

        container.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (lp != null) {
            // The layout params must be RelativeLayout's, so the bar sits inside a RelativeLayout.
            // It gets 13 dp on both sides and the caller's margin, in pixels, at the bottom.
            lp.leftMargin = HotelUtils.dip2px(context, 13f);
            lp.rightMargin = HotelUtils.dip2px(context, 13f);
            lp.bottomMargin = margin;
            container.setLayoutParams(lp);
        }

        // Passing 0 for both specs measures without constraint (MeasureSpec.UNSPECIFIED is 0),
        // which gives the content's natural height before layout has run.
        container.measure(0, 0);

        // If measuring yields no height, 30 dp is passed in place of the measured height.
        if (container.getMeasuredHeight() <= 0) {
            HotelLabelViewHelper.setLabelBackground(container, context.getResources().getColor(R.color.ih_color_cc25324d),
                    HotelUtils.dip2px(context, 30f));
        } else {
            HotelLabelViewHelper.setLabelBackground(container, context.getResources().getColor(R.color.ih_color_cc25324d),
                    container.getMeasuredHeight());
        }

        if (timerAnimator != null) {
            // Listeners are removed before cancel because cancelling a running animator also fires
            // onAnimationEnd, which would hide the bar that is about to be shown again.
            timerAnimator.removeAllListeners();
            timerAnimator.cancel();
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.9f, 1f);
        timerAnimator = alphaAnimator;
        alphaAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The alpha change from 0.9 to 1 is slight. The 4000 ms duration sets how long the bar
        // stays visible before onAnimationEnd hides it.
        alphaAnimator.setDuration(4000).start();
    }
}
