/*
 * Waiting indicator: a layout holding a drawn ring and a hidden full-height container with a small
 * 7dp marker at its top centre. startRotation shows the container and spins it endlessly about its
 * centre, so the marker travels in a circle. Both constructors build the same children, so they
 * exist before any start call.
 */
package com.velralio.android.flutter.trtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.android.flutter.R;

/**
 * @功能描述: 排队-旋转布局
 */
public class WaitRotateRelativeLayout extends RelativeLayout {

    private View rotateView;
    private View frameView;
    private RelativeLayout container;

    public WaitRotateRelativeLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        rotateView = new WaitRotateView(context);
        // Added first so the ring is drawn beneath the container.
        this.addView(rotateView);

        container = new RelativeLayout(context);
        LayoutParams layoutParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParam);
        // Centres the container horizontally; it still takes effect because the same params object
        // is already attached to the container.
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams rlParam = new LayoutParams(
                dpToPx(context, 7),
                dpToPx(context, 7));

        rlParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Puts the marker 1.5dp below the container's top edge.
        rlParam.setMargins(0, dpToPx(context, 1.5f), 0, 0);

        frameView = new View(context);
        frameView.setLayoutParams(rlParam);
        frameView.setBackgroundResource(R.drawable.wait_frame_layout_text_bg);

        container.addView(frameView);

        this.addView(container);
        // Stays hidden until startRotation, so the marker never shows while still.
        container.setVisibility(View.GONE);
    }

    public WaitRotateRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void startRotation() {
        // Pivot at half its own width and height, so the container turns around its centre; one
        // turn every 5 seconds at constant speed, repeating without end.
        RotateAnimation ra = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        LinearInterpolator lir = new LinearInterpolator();
        ra.setInterpolator(lir);
        ra.setDuration(5000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(true);
        // Each call starts a new animation from 0 degrees, replacing any running one on the
        // container.
        if (null != container) {
            container.setVisibility(View.VISIBLE);
            container.startAnimation(ra);
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; e.g. 7dp at density 2.75 gives 19.25 + 0.5 = 19.75,
        // truncated to 19.
        return (int) (dpValue * scale + 0.5f);
    }
}
