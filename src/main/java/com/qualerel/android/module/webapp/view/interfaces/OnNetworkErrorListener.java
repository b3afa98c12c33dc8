package com.qualerel.android.module.webapp.view.interfaces;

/**
 * 网络错误监听interface
 *
 */
public interface OnNetworkErrorListener {
}
