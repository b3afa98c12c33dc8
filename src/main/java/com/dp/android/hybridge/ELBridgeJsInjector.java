/*
 * Injects the JsBridge script into a BridgeWebView at most once per page, then flushes the view's
 * queued startup messages to it. Injection is triggered by whichever comes first: a subresource
 * request whose URL contains ".js", or the page title arriving. resetInjected re-arms it for the
 * next page. The script text is read from the assets and cached in a static field shared by all
 * injectors.
 */
package com.dp.android.hybridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.Message;

public class ELBridgeJsInjector {

    /**
     * Set just before injecting and cleared only by resetInjected, so repeated triggers on one
     * page do nothing.
     */
    private boolean injected = false;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void injectOnRequest(BridgeWebView webView, WebResourceRequest request){
        if(request != null){
            boolean isMainFrame = request.isForMainFrame();
            Uri reqUrl = request.getUrl();
            // Main-frame requests are skipped, so only subresources such as scripts or images can
            // trigger injection.
            if(!isMainFrame && reqUrl != null){
                injectForUrl(webView, reqUrl.toString());
            }
        }
    }

    public void resetInjected(BridgeWebView webView){
        injected = false;
    }

    public void injectOnTitle(final BridgeWebView webView){
        if(!injected && webView != null){
            Log.i("ELBridgeJsInjector","onReceivedTitle inject js");
            injected = true;
            injectJs(webView);
        }
    }

    public void injectForUrl(final BridgeWebView webView, String url){
        if(!injected && url != null && url.contains(".js")){
            Log.i("ELBridgeJsInjector","shouldInterceptRequest inject js");
            injected = true;
            // Posted so that injection runs on the view's thread, because request interception may
            // be called on another thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    injectJs(webView);
                }
            });
        }
    }

    public void onProgress(BridgeWebView webView, int progress){

    }


    /**
     * data holder
     */
    private static String injectedJs;

    /**
     * Inject the JavaScript needed to initialize the WebViewJavascriptBridge on the specified view.
     * It's safe to call this more than once.
     *
     * @param view The view to inject into
     *
     */
    public void injectJs(BridgeWebView view) {
        // load the js from assets if not loaded yet
        if (injectedJs == null || (injectedJs.length() < 100)) {
            // Reloaded when nothing is cached or the cached text is under 100 characters; an empty
            // read keeps the previous value.
            String js = BridgeUtil.assetFile2Str(view.getContext(), "WebViewJavascriptBridge.js");
            if (!TextUtils.isEmpty(js)) {
                injectedJs = js;
            }
        }

        if (injectedJs != null) {
            // evaluateJavascript exists only from KitKat on, so older systems run the script
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                view.loadUrl("javascript:" + injectedJs);
            } else {
                view.evaluateJavascript("javascript:" + injectedJs, null);
            }
        }

        if (view != null && view.getStartupMessage() != null) {
            for (com.github.lzyzsd.jsbridge.Message m : view.getStartupMessage()) {
                dispatchStartupMessage(view, m);
            }
            // Cleared after the flush so later injections do not send the same messages again.
            view.setStartupMessage(null);
        }
        Log.i("ELBridgeJsInjector", " inject js interface completely");
    }

    private void dispatchStartupMessage(BridgeWebView view, com.github.lzyzsd.jsbridge.Message message) {
        if (view != null) {
            // Doubles each backslash not followed by u, t, r or n, then escapes each double quote
            // not already after a backslash, so {"k":"v"} becomes {\"k\":\"v\"} inside the
            // single-quoted JS string.
            String messageJSON = message.toJson().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
            messageJSON = messageJSON.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
            final String javascriptCommand =
                    String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJSON);
            // The command is loaded only when this runs on the main thread; otherwise the message
            // is not sent.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                view.loadUrl(javascriptCommand);
            }
        }
    }

    static final class ObjectExtension{
        @JavascriptInterface
        public void onLoad(){
            Log.e("ELBridgeJsInjector", "onLoad....");
        }
    }
}
