/*
 * This platform WebViewClient is installed by the wrapper WebView. It extends NBSWebViewClient and
 * forwards page-lifecycle, error, SSL, interception and URL-override events to the package's
 * WebViewClient, always passing the wrapper view instead of the platform one. Only the page-start
 * and page-finish callbacks also run the superclass implementation; the others hand control to the
 * client alone. Platform request, error and SSL objects are wrapped in package types on the way
 * in, and the client's response is rebuilt as a platform response on the way out.
 */
package com.qualerel.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
class WebClientProxy extends NBSWebViewClient {

    private WebView webView;
    private WebViewClient client;

    public WebClientProxy(WebViewClient client, WebView webView) {
        this.webView = webView;
        this.client = client;

    }

    @Override
    public void onPageFinished(android.webkit.WebView webView, String s) {
        // The client is notified before the superclass handler runs, and page start below uses the
        // same order.
        client.onPageFinished(this.webView,s);
        super.onPageFinished(webView, s);

    }



    @Override
    public void onPageStarted(android.webkit.WebView webView, String s, Bitmap bitmap) {
        client.onPageStarted(this.webView,s,bitmap);
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(android.webkit.WebView webView, int i, String s, String s1) {
        client.onReceivedError(this.webView,i,s,s1);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
        client.onReceivedSslError(this.webView, new SslErrorHandler(sslErrorHandler)
                , new SslError(sslError));
    }


    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String s) {
        // When the client returns null, null goes back and the platform loads the URL itself.
        // Otherwise the client's MIME type, encoding and stream are copied into a new platform
        // response.
        WebResourceResponse wrr = client.shouldInterceptRequest(this.webView,s);
        if (wrr == null)
            return null;
        else
            return new android.webkit.WebResourceResponse(wrr.getMimeType(),wrr.getEncoding(),wrr.getData());
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String s) {
        return client.shouldOverrideUrlLoading(this.webView,s);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                android.webkit.WebResourceError error){
        SystemWebResourceRequest systemWebResourceRequest = null;
        SystemWebResourceError systemWebResourceError = null;
        // Either platform argument may be null; the client then receives null in its place instead
        // of a wrapper.
        if (request !=null) {
            systemWebResourceRequest = new SystemWebResourceRequest(request);
        }
        if (error !=null) {
            systemWebResourceError = new SystemWebResourceError(error);
        }
        client.onReceivedRequestError(this.webView,systemWebResourceRequest,systemWebResourceError);
    }


private class SystemWebResourceRequest implements WebResourceRequest{


    android.webkit.WebResourceRequest request;

    SystemWebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    @TargetApi(21)
    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }
}

  private class SystemWebResourceError extends WebResourceError {


      SystemWebResourceError(android.webkit.WebResourceError error) {

      }
  }

}
