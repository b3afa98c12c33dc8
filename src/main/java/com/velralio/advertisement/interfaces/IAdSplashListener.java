package com.velralio.advertisement.interfaces;

import com.velralio.advertisement.entity.AdEntity;

/**
 * Listener of the splash ad: shown, clicked, and finished or skipped.
 */
public abstract class IAdSplashListener implements IAdListener {

    @Override
    public void onClick(AdEntity result) {
    }

    public abstract void onAdClick(AdEntity adEntity);

    public abstract void onSkip();
}
