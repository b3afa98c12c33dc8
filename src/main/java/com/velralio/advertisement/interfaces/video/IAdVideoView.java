/*
 * Base for video-ad views. It is a vertical LinearLayout that fills its parent, and subclasses
 * supply playback, the view to show and both listener hooks. The size and margin setters do
 * nothing unless a subclass overrides them.
 */
package com.velralio.advertisement.interfaces.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * video元素广告view
 */
public abstract class IAdVideoView extends LinearLayout {

    /**
     * Subclasses set this in setAdInnerListener; this base class never reads it.
     */
    protected IAdInnerVideoListener innerListener;

    public IAdVideoView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
    }

    /**
     * 开始播放
     */
    public abstract void play();

    /**
     * 界面UI控件
     */
    public abstract View getShowView();

    public abstract void setAdInnerListener(IAdInnerVideoListener innerListener);

    public abstract void setAdListener(VideoListener adListener);

    public void setWidthAndHeight(int width, int height) {

    }

    public void setMargins(int left, int top, int right, int bottom) {

    }
}
