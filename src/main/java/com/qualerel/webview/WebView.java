/*
 * A FrameLayout that hosts one platform WebView filling its area and exposes part of its API,
 * mostly by direct delegation. Every constructor ends in initWebView, which either creates the
 * inner view or adopts one passed in, so the field is set before any other method runs. Clients
 * given to setWebViewClient and setWebChromeClient are wrapped in proxies that receive platform
 * callbacks and call the client back with this wrapper.
 */
package com.qualerel.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.qualerel.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.List;

@NBSInstrumented
public class WebView extends FrameLayout {

    /**
     * The wrapped platform view, assigned once per instance in initWebView and read by each
     * delegating method.
     */
    protected android.webkit.WebView webView;

    public static enum WebViewType {
        SYSTEM_CORE,
        X5_CORE
    }

    public WebView(Context context) {
        super(context);
        initWebView(context, null);
    }

    /**
     * The attribute-set constructors pass null, so they always create a fresh platform view; the
     * attributes reach only the FrameLayout.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context, null);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context, null);
    }

    public WebView(Context context, android.webkit.WebView webView) {
        super(context);
        initWebView(context, webView);
    }

    private void initWebView(Context context, android.webkit.WebView webView) {
        if (webView == null)
            this.webView = new android.webkit.WebView(context);
        else {
            this.webView = webView;
            // A view can have only one parent, and addView throws IllegalStateException when it
            // already has one, so an adopted view is first detached from its current parent.
            if (this.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
        }
        this.addView(this.webView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 a secure page in this view never loads content from insecure origins.
            this.webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public static void setCacheSize(int cacheSize){
        //不处理
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The static method is looked up and invoked by reflection; any failure is printed
                // and swallowed, leaving the setting unchanged.
                Class cl = Class.forName("android.webkit.WebView");
                Method method = cl.getDeclaredMethod("setWebContentsDebuggingEnabled", new Class[]{Boolean.TYPE});
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(null, new Object[]{Boolean.valueOf(enabled)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public int getContentHeight() {
        return webView.getContentHeight();
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public float getScale() {
        return webView.getScale();
    }

    public WebSettings getSettings() {
        // Each call builds a new wrapper around the same platform settings and turns safe browsing
        // on again (API 26 and up).
        WebSettings webSettings = new WebSettings (webView.getSettings());
        webSettings.setSafeBrowsingEnabled(true);
        return  webSettings;
    }

    /**
     * Gets the title for the current page.
     *
     * @return the title for the current page
     */
    public String getTitle() {
       return webView.getTitle();
    }

    /**
     * Gets the URL for the current page.
     *
     * @return the URL for the current page
     */
    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * Always SYSTEM_CORE, since the hosted view is the platform android.webkit.WebView.
     */
    public WebViewType getWebviewType() {
        return WebViewType.SYSTEM_CORE;
    }

    public View getZoomControls() {
        // ReflectUtils invokes getZoomControls on the inner view by name, and the result is cast
        // to View.
        return (View) ReflectUtils.invokeMethodByName(webView,"getZoomControls");
    }

    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl,data,mimeType,encoding,historyUrl);
    }

    public void setDownloadListener(DownloadListener listener) {
        // The listener is wrapped so the platform view can call it; each call installs a new
        // proxy.
        webView.setDownloadListener(new DownloadListenerProxy(listener));
    }

    /**
     * Controls whether the horizontal scrollbar overlays the WebView's content
     *
     * @param overlay {@code true} if the horizontal scrollbar should overlay
     *                WebView's content
     */
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        webView.setHorizontalScrollbarOverlay(overlay);
    }

    /**
     * Store HTTP authentication credentials for a given host and realm.
     *
     * @param host The host for the credentials.
     * @param realm The realm for the credentials.
     * @param username The username for the password.
     * @param password The password
     */
    public void setHttpAuthUsernamePassword(String host, String realm,String username,String password) {
        webView.setHttpAuthUsernamePassword(host,realm,username,password);
    }

    /**
     * Sets the initial scale for the wrapped WebView.
     */
    public void setInitialScale(int scaleInPercent) {
        webView.setInitialScale(scaleInPercent);
    }


    public void setWebViewClient(WebViewClient client) {
        // A null client is ignored, so any previously installed client stays active.
        if (client != null) {
            android.webkit.WebView view = webView;
            // The proxy holds both the client and this wrapper, so client callbacks receive the
            // wrapper rather than the inner view.
            WebClientProxy wc = new WebClientProxy(client,this);
            if(!(view instanceof android.webkit.WebView))
                view.setWebViewClient(wc);
            else
                NBSWebLoadInstrument.setWebViewClient(view,wc);
        }
    }

    @Override
    public void setLayerType(int type, Paint paint) {
        // The layer type goes to the inner view, not to this frame.
        webView.setLayerType(type,paint);
    }


    /**
     * Controls whether the vertical scrollbar overlays the WebView's content
     *
     * @param overlay {@code true} if the vertical scrollbar should overlay
     *                WebView's content
     */
    public void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    public void setWebChromeClient(WebChromeClient client) {
        // A null client is ignored, leaving any earlier chrome client installed.
        if (client == null) {
            return;
        }

       webView.setWebChromeClient(new WebChromeClientProxy(this,client));
    }

    public void setWebviewLayoutParams(LayoutParams layoutParams) {
        // Replaces the inner view's MATCH_PARENT params from construction, changing its layout
        // within this frame.
        webView.setLayoutParams(layoutParams);
    }

    public static void setProtectedDNS(List<String> dnsList) {

    }

}
