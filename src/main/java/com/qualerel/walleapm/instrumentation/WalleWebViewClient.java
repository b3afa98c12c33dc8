/*
 * Wraps another WebViewClient and passes every callback to it, while tracking page loads in two
 * maps keyed by URL: one of NetworkCollector and one of WebViewProxy. shouldOverrideUrlLoading and
 * onPageStarted create the entries for a URL, and onPageStarted also records the request start.
 * onPageFinished at full progress reports status 200, and onReceivedHttpError reports the HTTP
 * status. Both onReceivedError overloads record the WebView error code. Each lookup tries the URL
 * as given, then its URL-decoded form. Exceptions in this tracking go to WalleExceptionReporter,
 * so the delegate's behaviour and return values are unaffected.
 */
package com.qualerel.walleapm.instrumentation;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velralio.base.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qualerel.walleapm.collector.NetworkCollector;
import com.qualerel.walleapm.collector.networkproxy.WebViewProxy;
import com.qualerel.walleapm.exception.WalleExceptionReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.UUID;

@NBSInstrumented
public class WalleWebViewClient extends NBSWebViewClient {
    /**
     * The host's real client. Each override forwards its arguments to it and, where there is a
     * return value, returns its result.
     */
    private WebViewClient delegate;

    //id : collector
    private Map<String, NetworkCollector> collectors;
    //id : webViewProxy
    private Map<String, WebViewProxy> proxies;

    /**
     * Makes sure both maps hold an entry for id. Existing entries are kept, so when
     * shouldOverrideUrlLoading and then onPageStarted see the same URL, both reuse one collector
     * and proxy. A new collector gets a random UUID and is marked with recordLibUse(2). The
     * collector key is a new String equal to id, so get(id) still finds it.
     */
    private void prepareCollector(String id) throws UnsupportedEncodingException {
        NetworkCollector collector = collectors.get(id);
        if (collector == null) {
            collector = new NetworkCollector(UUID.randomUUID().toString());
            collector.recordLibUse(2);
            collectors.put(new String(id),collector);
        }
        WebViewProxy proxy = proxies.get(id);
        if(proxy == null) {
            proxy = new WebViewProxy(id);
            proxies.put(id,proxy);
        }
    }

    /**
     * Finds the collector for url, falling back to the decoded form, so "a%20b" can match an entry
     * stored under "a b". If neither form matches, nothing is reported. A missing proxy is
     * replaced by a new WebViewProxy for the raw url that is not stored in the map. The status
     * code is then set and the response and completion are reported. A malformed escape or a null
     * url throws, which the callers catch.
     */
    private void reportResponse(String url, int code) throws UnsupportedEncodingException {
        NetworkCollector collector = collectors.get(url);
        if(collector == null){
            collector = collectors.get(URLDecoder.decode(url, "UTF-8"));
        }
        if (collector != null) {
            WebViewProxy proxy = proxies.get(url);
            if(proxy == null){
                proxy = proxies.get(URLDecoder.decode(url, "UTF-8"));
                if(proxy == null) {
                    proxy = new WebViewProxy(url);
                }
            }
            proxy.setStatusCode(code);
            collector.onResponse(proxy);
            collector.onRequestComplete();
        }

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        delegate.onLoadResource(view, url);
    }

    @Override
    @TargetApi(23)
    public void onPageCommitVisible(WebView view, String url) {
        delegate.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The delegate sees the event before any tracking runs.
        delegate.onPageFinished(view, url);

        try {
            LogUtil.logError("------WalleWebViewClient", "onPageFinished : " + url + " progress : " + view.getProgress());
            LogUtil.logError("------WalleWebViewClient", " getOriginalUrl : " + view.getOriginalUrl());
            // Only a load that has reached 100 percent progress counts as a success. It is
            // reported as 200 under getOriginalUrl rather than the url argument. For example, a
            // page finishing at progress 80 reports nothing here.
            if (view.getProgress() == 100) {
                reportResponse(view.getOriginalUrl(), 200);
            }
        }catch (Exception e){
            WalleExceptionReporter.report("onPageFinished",e);
        }
        // The base class is called after the reporting, in its own step outside the try.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.delegate.onPageStarted(view, url, favicon);

        try {
            LogUtil.logError("------WalleWebViewClient", "onPageStarted : " + url);
            // prepareCollector runs first so that both lookups on the next line find an entry.
            // Every page start, including a reload of the same URL, records a start on the same
            // collector.
            prepareCollector(url);
            collectors.get(url).onRequestStart(proxies.get(url));
        }catch (Exception e){
            WalleExceptionReporter.report("onPageStarted",e);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    @TargetApi(21)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        delegate.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.logInfo("------WalleWebViewClient", "onReceivedError : " + failingUrl + " errorCode : " + errorCode);
        // reportError catches its own exceptions, so no try is needed here.
        reportError(failingUrl, errorCode);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse);
        try {
            LogUtil.logInfo("------WalleWebViewClient", "onReceivedHttpError : " + request.getUrl().toString() + " error : " + errorResponse.getStatusCode());
            // An HTTP error goes through the same path as a finished page. For example, a 404 is
            // passed to onResponse and followed by onRequestComplete.
            reportResponse(request.getUrl().toString(), errorResponse.getStatusCode());
        }catch (Exception e){
            WalleExceptionReporter.report("onReceivedHttpError",e);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    @TargetApi(26)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return delegate.onRenderProcessGone(view, detail);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(view, event);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.logInfo("------WalleWebViewClient", "shouldOverrideUrlLoading : " + url);
        try {
            // Only creates the entries; the start is recorded later, in onPageStarted.
            prepareCollector(url);
        }catch (Exception e){
            WalleExceptionReporter.report("shouldOverrideUrlLoading",e);
        }
        // The delegate's answer is returned unchanged, so tracking never alters which URLs the
        // WebView loads.
        return delegate.shouldOverrideUrlLoading(view, url);
    }


    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
        LogUtil.logInfo("------WalleWebViewClient", "onReceivedError : " + request.getUrl().toString() + " error : " + error.getErrorCode());
        reportError(request.getUrl().toString(), error.getErrorCode());
    }

    @Override
    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtil.logInfo("------WalleWebViewClient", "shouldOverrideUrlLoading : " + request.getUrl().toString() + " method : " + request.getMethod());

        try {
            prepareCollector(request.getUrl().toString());
            // Stores the request method, such as "GET", on the proxy, where it is available when
            // the response is later reported.
            WebViewProxy proxy = proxies.get(request.getUrl().toString());
            if(proxy != null) {
                proxy.setMethod(request.getMethod());
            }
        }catch (Exception e){
            WalleExceptionReporter.report("shouldOverrideUrlLoading",e);
        }
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Uses the same raw-then-decoded lookup as reportResponse, but only passes the error code to
     * onWebViewError. No proxy is touched and no completion is reported. An unmatched URL is
     * ignored, and any exception is caught and reported here.
     */
    private void reportError(String url, int errorCode) {
        try {
            NetworkCollector collector = collectors.get(url);
            if (collector == null) {
                collector = collectors.get(URLDecoder.decode(url, "UTF-8"));
            }
            if (collector != null) {
                collector.onWebViewError(errorCode);
            }
        }catch (Exception e){
            WalleExceptionReporter.report("onReceivedError",e);
        }
    }
}
