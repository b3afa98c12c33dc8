/*
 * Gives IAdListener an empty onShow. Subclasses must implement onClick, onError and onTick, which
 * receives the ad and the countdown value.
 */
package com.velralio.advertisement.interfaces;

import com.velralio.advertisement.entity.AdEntity;

public abstract class IAdInsertListener implements IAdListener {

    @Override
    public void onShow(AdEntity result) {

    }

    /**
     * 开屏倒计时
     *
     * @param times 倒计时
     */
    public abstract void onTick(AdEntity result, int times);


}
