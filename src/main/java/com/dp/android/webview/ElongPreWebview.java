/*
 * Builds and holds a WebView that loads a page ahead of time, for subclasses that keep it as a
 * singleton. init, called from their constructors, creates the view, wires up title tracking,
 * cookie writing and the ElongApp bridge, and wraps the view in a WebAppImpl. preLoad starts a
 * load. reset drops the view, the bridge and the wrapper, after which the object cannot load
 * again.
 */
package com.dp.android.webview;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dp.android.elong.Utils;
import com.dp.android.web.ElongAppJSInterfaceImpl;
import com.dp.android.web.RegisterElongAppJSInterface;
import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewJsInteraction;
import com.dp.android.webank.WBH5FaceVerifySDK;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.StringUtils;

public class ElongPreWebview {
  protected ElongWebview webview;
  protected WebAppImpl webApp;
  protected String title;
  protected String preUrl;
  private WebViewJsInteraction jsInteraction;

  protected void init() {
    // Uses the application context because the view outlives any Activity; setJsInteractionContext
    // can give the bridge another context later.
    webview = new ElongWebview(BaseApplication.getInstance());
    String version = BaseAppInfoUtil.getVersionName(BaseApplication.getInstance());
    webview.addAU("/TcTravel/" + version);

    WBH5FaceVerifySDK.getInstance().configureWebView(webview, BaseApplication.getInstance());
    webview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin,
                                                     GeolocationPermissions.Callback callback) {
        // Geolocation is allowed only for white-listed origins, and the choice is not retained.
        callback.invoke(origin, BaseAppInfoUtil.isUrlInWhiteList(origin), false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
      }

      // 手动设置标题
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        ElongPreWebview.this.setTitle(title);
      }
    });

    WebViewClientImpl webViewClient =
        new WebViewClientImpl(BaseApplication.getInstance().getApplicationContext(), null, webview) {
          @Override
          public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
          }

          @Override
          public void onPageFinished(WebView view, String url) {
            // The title is read again when loading ends, and then the ticket cookies are written
            // for the finished URL.
            ElongPreWebview.this.setTitle(view.getTitle());
            WebviewUtils.addTongChengCookies(ElongPreWebview.this.webview, url);
            super.onPageFinished(view, url);
          }

          @Override
          public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load.
            handler.cancel();
          }
        };

    webview.setWebViewClient(webViewClient);
    jsInteraction = new WebViewJsInteraction(webview, BaseApplication.getInstance(), webViewClient,
        this);
    webview.addJavascriptInterface(jsInteraction, "ElongApp");
    // the same handlers for pages that call through the hybrid bridge (WebViewJavascriptBridge)
    ElongAppJSInterfaceImpl hybrid = new ElongAppJSInterfaceImpl(BaseApplication.getInstance());
    hybrid.setWebViewJsInteraction(jsInteraction);
    RegisterElongAppJSInterface.registerJSInterface(webview, hybrid);
    // With a null URL, WebAppImpl treats the page as allowed and registers its seven native
    // interfaces on this view.
    webApp = new WebAppImpl(null, webview, null, null);
  }

  public String getTitle() {
    return title;
  }

  public WebAppImpl getWebApp() {
    return webApp;
  }

  public ElongWebview getWebview() {
    return webview;
  }

  /**
   * Null or empty URLs are ignored. A live view is needed: after reset the webview field is null
   * and this call would throw.
   */
  public void preLoad(String preUrl) {
    if (TextUtils.isEmpty(preUrl)) {
      return;
    }
    webview.stopLoading();//打断上次未完成请求
    // Stores the URL before the chid parameter is added, so getPreUrl returns the caller's form.
    this.preUrl = preUrl;
    preUrl = StringUtils.setUrlParam(preUrl, "chid", Utils.getChannelID());
    // 清空旧标题
    title = null;
    webview.loadUrl(preUrl);
  }

  // 释放webview相关引用
  public void reset() {
    // Detaches the Activity and nav bar callback from the WebAppImpl before dropping it, so any
    // other holder of it no longer reaches them.
    if (webApp != null) {
      webApp.setmActivity(null);
      webApp.setmNavBarCallBack(null);
    }
    webview = null;
    webApp = null;
    jsInteraction = null;
  }

  public void setJsInteractionContext(Context context) {
    if (jsInteraction != null) {
      jsInteraction.setContext(context);
    }
  }


  public void setTitle(String title) {
    this.title = title;
  }

  public void setWebViewClientImpl(WebViewClientImpl webViewClient) {
    // Does nothing after reset; otherwise the view and the bridge get the same client.
    if (webview != null && jsInteraction != null) {
      webview.setWebViewClient(webViewClient);
      jsInteraction.setWebViewClientImpl(webViewClient);
    }
  }
}
