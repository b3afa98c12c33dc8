/*
 * Hooks to set up a bridged WebView and attach its JavaScript interfaces.
 */
package com.dp.android.webapp.utils;

import com.dp.android.hybridge.WebViewJSBridge;

public interface IWebviewDelegate {
    void initWebview(WebViewJSBridge webview);
    void addJavascriptInterface();
}
