/*
 * Receives the page events that WebSetHandViewClient and WebSetHandChromeClient forward; the
 * results of interceptRequest and shouldOverrideUrlLoading go straight back to the web engine.
 */
package com.qualerel.webviewhelper;

import android.graphics.Bitmap;

import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;

public interface WebViewClientCallback {
    /**
     * Called only below Android N; later errors arrive through onReceivedRequestError, for the
     * main frame only.
     */
    void onReceivedError(WebView webView, int i, String s, String s1);

    WebResourceResponse interceptRequest(WebView webView, String s);

    boolean shouldOverrideUrlLoading(WebView webView, String s);

    void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error);

    void onPageStarted(WebView webView, String s, Bitmap bitmap);

    void onPageFinished(WebView webView, String s);

    void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

    void onReceivedTitle(WebView webView, String title);

    void onPageProgress(WebView webView, int progress);

    /**
     * Called at page finish, just before onPageFinished.
     */
    void onPageCommitVisible(WebView webView, String s);
}
