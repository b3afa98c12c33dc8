/*
 * Makes the child view follow a scrolling target under a CoordinatorLayout. Only purely vertical
 * nested scrolls are accepted. After each nested scroll the target's scroll offset is copied onto
 * the child. Flings are passed to the child only when it is a SecondFloorBannerView.
 */
package com.velralio.android.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.velralio.android.home.ui.SecondFloorBannerView;

public class NestScrollBehavior extends CoordinatorLayout.Behavior<View> {


    public NestScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, View target, float velocityX, float velocityY, boolean consumed) {
        if (child instanceof SecondFloorBannerView) {
            ((NestedScrollView) child).fling((int) velocityY);
        }
        // Returning true reports the fling as consumed in every case, including when the child is
        // not a banner view.
        return true;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Copying the absolute scrollY keeps the child in step with the target, whatever the
        // consumed or unconsumed deltas were.
        child.setScrollY(target.getScrollY());
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        // The test is exact equality, so a start that reports both axes (vertical together with
        // horizontal) is refused.
        if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        return false;
    }

}
