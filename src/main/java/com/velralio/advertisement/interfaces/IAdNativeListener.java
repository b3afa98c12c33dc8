package com.velralio.advertisement.interfaces;

import com.velralio.advertisement.entity.AdEntity;

/**
 * Listener of a native ad: each item shown and clicked, with its position.
 */
public abstract class IAdNativeListener implements IAdListener {

    @Override
    public void onShow(AdEntity result) {
    }

    @Override
    public void onClick(AdEntity result) {
    }

    public abstract void onAdShow(AdEntity adEntity);

    public abstract void onAdItemClick(AdEntity adEntity, int position);
}
