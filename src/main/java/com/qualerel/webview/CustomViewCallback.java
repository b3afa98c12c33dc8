package com.qualerel.webview;

/**
 * Tells the system WebView that the app closed a page's full-screen (video) view.
 */
public class CustomViewCallback {

    private final android.webkit.WebChromeClient.CustomViewCallback callback;

    public CustomViewCallback(android.webkit.WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    public void onCustomViewHidden() {
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}
