package com.qualerel.android.module.webapp.view.interfaces;

/**
 * webapp js回调监听接口
 *
 */
public interface JsCallBackListener {
}
