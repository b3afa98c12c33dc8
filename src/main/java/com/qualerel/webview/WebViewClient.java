package com.qualerel.webview;

import android.graphics.Bitmap;

public class WebViewClient {

    /**
     * Notify the host application that a page has finished loading.
     * @param view The WebView that initiated the callback.
     * @param url The url of the page.
     */
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Notify the host application that a page has started loading.
     * @param view The WebView that initiated the callback.
     * @param url The url to be loaded.
     * @param favicon The favicon for this page, if available.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }


    /**
     * Report an error to the host application.
     * @param view The WebView that is initiating the callback.
     * @param errorCode The error code corresponding to an ERROR_* value.
     * @param description A String describing the error.
     * @param failingUrl The url that failed to load.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }


    public void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error) {

    }


    /**
     * Notify the host application that an SSL error occurred while loading a
     * resource. The default behavior is to cancel the load.
     * @param view The WebView that is initiating the callback.
     * @param handler An SslErrorHandler object that will handle the user's
     *                response.
     * @param error The SSL error object.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
       handler.cancel();
    }


    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView.
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @return {@code true} if the host application wants to leave the current WebView
     *         and handle the url itself, otherwise return {@code false}.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view,String url) {
        return null;
    }


}
