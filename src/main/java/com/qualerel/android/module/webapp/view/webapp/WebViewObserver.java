/*
 * Callbacks a web view host implements to learn when a page starts loading, finishes, or fails,
 * with the error code, description and failing URL.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 页面开始、结束及加载异常信息
 *
 */
public interface WebViewObserver {
	public void onPageFinished(WebView view, String url);
	public void onPageStarted(WebView view, String url, Bitmap favicon);
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) ;
}
