/*
 * Subclass of the wrapper WebView whose only constructor is protected and passes a null Context
 * upward.
 */
package com.qualerel.webview;

public class PreLoadWebView extends WebView {

    protected PreLoadWebView() {
        super(null);
    }

}
