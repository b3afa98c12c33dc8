/*
 * Configures a WebViewJSBridge view with JavaScript, zoom, caching, databases, DOM storage and
 * geolocation enabled. Each constructor runs initSettings after its super constructor, so every
 * instance starts with the same settings; addAU and setUA later change the user agent.
 */
package com.dp.android.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.dp.android.elong.Utils;
import com.dp.android.hybridge.WebViewJSBridge;

public class ElongWebview extends WebViewJSBridge {

  public ElongWebview(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings();
  }

  private void initSettings() {
    WebSettings element_settings = this.getSettings();

    // 支持缩放
    element_settings.setSupportZoom(true);
    // 支持js
    element_settings.setJavaScriptEnabled(true);
    // Lays pages out at their viewport width and zooms out to fit the screen.
    element_settings.setUseWideViewPort(true);
    element_settings.setLoadWithOverviewMode(true);
    element_settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // 启用WebView缓存
    element_settings.setAppCacheEnabled(true);
    // 设置应用缓存目录
    element_settings.setAppCachePath(getContext().getApplicationContext().getCacheDir()
        .getAbsolutePath());
    element_settings.setDatabaseEnabled(true);
    // Sets the base user agent, which init later extends through addAU.
    element_settings.setUserAgentString(Utils.getUserAgent(getContext(), element_settings));

    // HTML5数据库支持
    String dbPath =
        getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

    element_settings.setGeolocationEnabled(true);

    element_settings.setGeolocationDatabasePath(dbPath);

    element_settings.setDomStorageEnabled(true);

    // 混合内容兼容模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Set only from Lollipop on, where this setting exists.
      element_settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
  }

  // 在UserAgent末尾追加
  public void addAU(String userAgent) {
    // Joins with no separator, so the suffix must bring its own, as init does with a leading
    // slash.
    userAgent = getSettings().getUserAgentString() + userAgent;
    setUA(userAgent);
  }

  public void setUA(String userAgent) {
    getSettings().setUserAgentString(userAgent);
  }

  public ElongWebview(Context context) {
    super(context);
    initSettings();
  }

  public ElongWebview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initSettings();
  }

}
