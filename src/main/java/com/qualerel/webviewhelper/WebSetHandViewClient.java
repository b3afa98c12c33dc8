/*
 * Forwards web engine page events to a WebViewClientCallback. On each URL load it is asked about,
 * it recomputes the layer type and cache mode before the callback decides the navigation.
 */
package com.qualerel.webviewhelper;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.qualerel.webview.SslError;
import com.qualerel.webview.SslErrorHandler;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;
import com.qualerel.webview.WebViewClient;

/**
 * 实现基础webview相关配置 页面跳转 、webview渲染过程生命周期回掉、http错误相应处理
 */
 class WebSetHandViewClient extends WebViewClient {

    WebViewClientCallback callback;
    WebSetHand webSetHand;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // From Android N this legacy error is skipped; onReceivedRequestError reports main-frame
        // failures instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return;
        callback.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        return callback.interceptRequest(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Both fields must be stored before updateLayerType reads them; a URL without a wv_laytype
        // marker resets layoutType to -1, so an earlier page's type does not carry over. For
        // example, a URL containing wv_laytype1 gives 1, a software layer.
        webSetHand.isWsqPage = WebUrlRule.isWsqUrl(s);
        webSetHand.layoutType = WebUrlRule.parseLayoutType(s, -1);
        webSetHand.updateLayerType(); //根据多种情况设置硬件加速
        WebModeHandler.applyCacheMode(webView, s);
        return callback.shouldOverrideUrlLoading(webView, s);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource failures are dropped; only main-frame errors reach the callback.
        if (!request.isForMainFrame())
            return;
        callback.onReceivedRequestError(view, request, error);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        callback.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Commit-visible is reported here at page finish, just before onPageFinished.
        callback.onPageCommitVisible(webView, s);
        callback.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        callback.onReceivedSslError(webView, sslErrorHandler, sslError);
    }


}
