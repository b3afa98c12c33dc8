/*
 * Callback that hands a protocol URL from the web view over to native code.
 */
package com.qualerel.android.module.webapp.view.webapp;

/**
 * webview 按照协议跳原生的回调，如果app协议、分享协议等
 *
 */
public interface WebViewJumpNative {
	public void onJump(String url);
}
