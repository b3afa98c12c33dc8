package com.velralio.advertisement.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Base of the ad views that AdCommonView shows: the view to show, its listeners, size, margins,
 * corner radius and background. showAd() shows the ad through show(); the sizing setters do
 * nothing unless a view supports them.
 */
public abstract class IAdView extends LinearLayout {

    protected IAdInnerListener innerListener;
    protected IAdInnerListener adInnerListener;
    protected int width = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public IAdView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract View getShowView();

    public abstract void setAdInnerListener(IAdInnerListener innerListener);

    public abstract void setAdListener(IAdListener adListener);

    public void showAd() {
        show();
    }

    public void show() {
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMargins(int left, int top, int right, int bottom) {
    }

    public void setRadius(int radius) {
    }

    public void setBgColor(int color) {
    }
}
