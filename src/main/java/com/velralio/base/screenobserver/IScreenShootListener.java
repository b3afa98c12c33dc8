/*
 * Single no-argument callback run when ScreenShotHelper relays a screenshot event.
 */
package com.velralio.base.screenobserver;

public interface IScreenShootListener {
    /**
     * 截屏监听回调接口
     */
    void onScreenShot();
}
