/*
 * Turns onError into a no-op, so subclasses supply onShow, onClick and onDismiss.
 */
package com.velralio.advertisement.interfaces;

/**
 * 弹幕回调接口，只定义了一个onDismiss用来监听广告消失
 */
public abstract class IAdBulletListener implements IAdListener {

    @Override
    public void onError() {

    }

    public abstract void onDismiss();
}
