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

    public void onRationale() {

    }

}
