package com.velralio.advertisement.view;

import android.content.Context;
import android.view.View;

import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;

/**
 * Ad view of a type without a view of its own: shows nothing.
 */
public class EmptyView extends IAdView {

    public EmptyView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public View getShowView() {
        return this;
    }

    @Override
    public void setAdInnerListener(IAdInnerListener innerListener) {
        this.innerListener = innerListener;
    }

    @Override
    public void setAdListener(IAdListener adListener) {
    }
}
