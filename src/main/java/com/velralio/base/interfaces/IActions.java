package com.velralio.base.interfaces;

/**
 * A concrete class with empty callbacks, so callers override only those they need.
 */
public class IActions {

    /** 权限请求通过之后的逻辑 */
    public void onGranted() {

    }

    /** 权限请求拒绝之后的逻辑 */
    public void onDenied() {

    }

    /** 部分权限通过之后的逻辑 */
    public void onPartiallyGranted() {

    }

    /**
     * Called instead of a dialog when consent was given before; callers that only handle the
     * dialog's outcome proceed as granted.
     */
    public void onRationale() {
        onGranted();
    }

}
