/*
 * Shows a looping Lottie animation as the pull-down header of a SmartRefreshLayout. The
 * constructors inflate the header layout into this view and load the animation once.
 * onStateChanged starts playback when the state turns to PullDownToRefresh, and onFinish cancels
 * it as the refresh ends. Both callbacks share the one animation view set up by the constructors.
 */
package com.velralio.lib.ui.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.velralio.lib.ui.view.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ElongRefreshHeader extends SimpleComponent implements RefreshHeader {

    private static final String TAG = ElongRefreshHeader.class.getSimpleName();
    private LottieAnimationView lottieView;

    public ElongRefreshHeader(Context context) {
        // Passes null attributes on to the two-argument constructor, which in turn passes default
        // style 0 on.
        this(context, null);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Runs before the superclass finish handling, whose result is returned unchanged.
        lottieView.cancelAnimation();
        return super.onFinish(layout, success);
    }


    public ElongRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The public constructors chain here. The layout is inflated into this view itself.
     */
    protected ElongRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this header as root the layout is attached as its children, and the returned view
        // is this header itself, so the lookup below searches the inflated children.
        View view = View.inflate(context, R.layout.hp_refresh_header_layout, this);
        lottieView = view.findViewById(R.id.lottie_view);
        lottieView.setAnimation(R.raw.homepagefresh);
        // Plays the animation forward and back without end.
        lottieView.setRepeatMode(ValueAnimator.REVERSE);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Log.d(TAG, "onStateChanged---------newState = " + newState);
        // Only PullDownToRefresh is acted on. Every other state is just logged.
        switch (newState) {
            case PullDownToRefresh:
                // The isAnimating check keeps a repeated PullDownToRefresh state from calling
                // playAnimation again while the loop is already running.
                if (lottieView != null && !lottieView.isAnimating()) {
                    lottieView.playAnimation();
                }
                break;
        }
    }
}
