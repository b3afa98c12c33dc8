package com.velralio.advertisement.interfaces;

import com.velralio.advertisement.entity.AdEntity;

/**
 * Listener of a banner ad that also gets the clicked banner's position.
 */
public abstract class IAdBannerListener implements IAdListener {

    @Override
    public void onShow(AdEntity result) {
    }

    @Override
    public void onClick(AdEntity result) {
    }

    @Override
    public void onError() {
    }

    public abstract void onBannerClick(AdEntity adEntity, int position);
}
