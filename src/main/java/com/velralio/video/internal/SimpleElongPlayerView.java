package com.velralio.video.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

public class SimpleElongPlayerView extends PlayerView {
    private boolean controllerVisible;

    public SimpleElongPlayerView(Context context) {
        super(context);
    }

    public SimpleElongPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleElongPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    @Override
    public void showController() {
        super.showController();
        controllerVisible = getUseController();
    }

    @Override
    public void hideController() {
        super.hideController();
        controllerVisible = false;
    }
}
