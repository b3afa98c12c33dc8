/*
 * Wraps a view in a frame layout that notifies LaunchPageManager's onPageRendered with its own
 * context after every draw pass. This lets the manager time rendering for the activity that owns
 * the view.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 拦截dispatchDraw方法并调用LaunchPageManager的onPageRendered方法
 */
public class AutoSpeedFrameLayout extends FrameLayout {

    public AutoSpeedFrameLayout(@NonNull Context context) {
        super(context);
    }

    public static View wrapWithAutoSpeed(@NonNull View subView) {
        //此处不判断是否已包装，避免重叠包装需在上游判断
        ViewGroup autoSpeedFrameLayout = new AutoSpeedFrameLayout(subView.getContext());
        // The wrapper takes over the child's layout params so it sits in the old parent the same
        // way, while the child fills the wrapper.
        if (subView.getLayoutParams() != null) {
            autoSpeedFrameLayout.setLayoutParams(subView.getLayoutParams());
        }
        autoSpeedFrameLayout.addView(subView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return autoSpeedFrameLayout;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children have drawn, on every draw pass; onPageRendered acts only when
        // the page's record is in a matching state.
        LaunchPageManager.getInstance().onPageRendered(getContext());
    }
}
