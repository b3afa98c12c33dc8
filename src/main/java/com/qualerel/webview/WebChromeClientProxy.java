/*
 * Registered on the platform WebView as its chrome client, it turns each platform callback into
 * the matching method of the package's WebChromeClient. Every callback with a view argument gives
 * the client the wrapper WebView stored at construction, not the platform view, so client code
 * sees wrapper types. Platform callbacks and parameter objects are wrapped in the package's own
 * callback, ValueCallback and file-chooser types before being passed on.
 */
package com.qualerel.webview;

import android.net.Uri;
import android.view.View;

class WebChromeClientProxy extends android.webkit.WebChromeClient {

    private WebView webView;
    private WebChromeClient client;

    public WebChromeClientProxy(WebView webView, WebChromeClient client) {
        this.webView = webView;
        this.client = client;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return client.getVideoLoadingView();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, android.webkit.GeolocationPermissions.Callback callback) {
        client.showGeolocationPrompt(s,new GeolocationPermissionsCallback(callback));
    }

    @Override
    public void onHideCustomView() {
        client.hideCustomView();
    }

    @Override
    public void onProgressChanged(android.webkit.WebView webView, int i) {
        client.reportProgress(this.webView,i);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView webView, String s) {
       client.reportTitle(this.webView,s);
    }

    @Override
    public void onShowCustomView(View view, int i, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        client.showCustomViewOriented(view,i,new com.qualerel.webview.CustomViewCallback(customViewCallback));
    }



    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView,
                                          android.webkit.ValueCallback<Uri[]> filePathCallback,
                                          android.webkit.WebChromeClient.FileChooserParams fileChooserParams){
        return client.showFileChooser(this.webView,new ValueCallbackProxy<> (filePathCallback),
                new FileChooserParamsWrapper(fileChooserParams));
    }


    @Override
    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        // The two-argument custom-view call is dropped when no callback is supplied, so the client
        // is never handed a wrapper around null.
        if(customViewCallback != null){
            client.showCustomView(view,new com.qualerel.webview.CustomViewCallback(customViewCallback));
        }
    }
}
