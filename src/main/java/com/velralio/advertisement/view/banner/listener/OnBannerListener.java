package com.velralio.advertisement.view.banner.listener;

/**
 * Clicks on a banner page (by position) and image load errors.
 */
public interface OnBannerListener {

    void onBannerClick(int position);

    void onError();
}
