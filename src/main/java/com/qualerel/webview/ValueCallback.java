package com.qualerel.webview;

/**
 * A value the app WebView hands back later (file chooser results, script results).
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
