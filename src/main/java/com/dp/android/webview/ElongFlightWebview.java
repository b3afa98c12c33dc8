/*
 * Holds one lazily created, preloaded WebView, set up by ElongPreWebview.init and obtained through
 * double-checked locking on a volatile field. Its reset does not leave the slot empty: a new
 * instance takes over and loads the same page.
 */
package com.dp.android.webview;

import android.webkit.WebView;

public class ElongFlightWebview extends ElongPreWebview {
  private static volatile ElongFlightWebview elongFlightWebview;

  private ElongFlightWebview() {
    init();
  }

  public static ElongFlightWebview getInstance() {
    if (elongFlightWebview == null) {
      synchronized (ElongFlightWebview.class) {
        if (elongFlightWebview == null) {
          elongFlightWebview = new ElongFlightWebview();
        }
      }
    }
    return elongFlightWebview;
  }


  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public ElongWebview getWebview() {
    return webview;
  }


  @Override
  public WebAppImpl getWebApp() {
    return webApp;
  }


  // 记下当前地址，销毁后用新实例重新预加载
  @Override
  public void reset() {
    WebView webview = this.webview;
    if (webview != null) {
      // If the view was already dropped, preUrl keeps the last URL passed to preLoad.
      preUrl = webview.getUrl();
    }
    super.reset();
    elongFlightWebview = null;
    // getInstance builds a new object here because the field was just cleared; preLoad returns at
    // once if the URL is empty.
    ElongFlightWebview.getInstance().preLoad(preUrl);
  }

  public void resetPreUrl() {
    WebView webview = this.webview;
    if (webview != null) {
      preUrl = webview.getUrl();
    }
  }


  @Override
  public void setTitle(String title) {
    this.title = title;
  }


}
