/*
 * One no-argument error hook, passed to requestLogin and sendCallbackResult in WebAppInterface.
 */
package com.qualerel.android.module.webapp.view.interfaces;

/**
 * webapp js回调异常监听
 *
 */
public interface JsCallBackErrorListener {
    void onCallBackError();
}
