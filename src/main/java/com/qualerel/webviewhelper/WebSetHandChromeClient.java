/*
 * Forwards page title and progress from the web engine to WebSetHand's clientCallback and answers
 * geolocation prompts itself; webSetHand and its clientCallback must be set first.
 */
package com.qualerel.webviewhelper;

import com.qualerel.webview.GeolocationPermissionsCallback;
import com.qualerel.webview.WebView;

class WebSetHandChromeClient extends com.qualerel.webviewhelper.FileChooserWebChromeClient {
    WebSetHand webSetHand;

    @Override
    public void showGeolocationPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // Answered at once with true and false for origin s, then also passed to the superclass.
        geolocationPermissionsCallback.invoke(s, true, false);
        super.showGeolocationPrompt(s, geolocationPermissionsCallback);
    }

    @Override
    public void reportTitle(WebView webView, String s) {
        webSetHand.clientCallback.onReceivedTitle(webView, s);
    }

    @Override
    public void reportProgress(WebView webView, int i) {
        webSetHand.clientCallback.onPageProgress(webView, i);
    }
}
