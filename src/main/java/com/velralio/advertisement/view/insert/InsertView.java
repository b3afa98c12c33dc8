package com.velralio.advertisement.view.insert;

import android.content.Context;
import android.util.AttributeSet;

import com.velralio.advertisement.view.banner.BannerView;
import com.velralio.advertisement.view.banner.listener.OnBannerListener;
import com.velralio.advertisement.view.insert.listener.OnInsertListener;

import java.util.List;

/**
 * Carousel of the insert-screen ads: the banner carousel whose page taps are reported as inserts.
 */
public class InsertView extends BannerView {

    public InsertView(Context context) {
        super(context);
    }

    public InsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InsertView setImages(List<String> urls) {
        super.setImages(urls);
        return this;
    }

    @Override
    public InsertView setBannerStyle(int style) {
        super.setBannerStyle(style);
        return this;
    }

    @Override
    public InsertView setDelayTime(int delayTime) {
        super.setDelayTime(delayTime);
        return this;
    }

    @Override
    public InsertView setIndicatorGravity(int gravity) {
        super.setIndicatorGravity(gravity);
        return this;
    }

    /** One dot per page is drawn whatever the count. */
    public InsertView setIndicatorDotCount(int count) {
        return this;
    }

    @Override
    public InsertView setRadius(int radius) {
        super.setRadius(radius);
        return this;
    }

    @Override
    public InsertView setBgColor(int bgColor) {
        super.setBgColor(bgColor);
        return this;
    }

    public InsertView setOnInsertListener(final OnInsertListener listener) {
        setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                listener.onInsertSuccess(position);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
        return this;
    }
}
