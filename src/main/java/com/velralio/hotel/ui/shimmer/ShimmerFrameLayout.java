package com.velralio.hotel.ui.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private Shimmer shimmer = new Shimmer.AlphaHighlightBuilder().build();
    private ValueAnimator animator;
    private boolean restartOnAttach;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        if (animator != null) {
            stopShimmer();
            startShimmer();
        }
        return this;
    }

    public void startShimmer() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(shimmer.baseAlpha, shimmer.highlightAlpha);
        animator.setDuration(shimmer.duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(shimmer.repeatMode == ValueAnimator.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        restartOnAttach = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startShimmer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isStarted()) {
            stopShimmer();
            restartOnAttach = true;
        }
    }
}
