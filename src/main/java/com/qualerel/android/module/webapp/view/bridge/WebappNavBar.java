/*
 * Exposes four navigation-bar and share methods to page script. Each one logs its params under the
 * "jsbridget" tag and forwards an H5CallContent, built from apiType, a method-name string and the
 * unparsed params, to the IWebapp's activity callback.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappNavBar
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  public WebappNavBar(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void set_navbar(String params)
  {
    LogUtil.logInfo("jsbridget", "set_navbar:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "set_navbar", params));
  }

  @JavascriptInterface
  public void set_navbar_hidden(String params)
  {
    LogUtil.logInfo("jsbridget", "set_navbar_hidden:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "set_navbar_hidden", params));
  }

  @JavascriptInterface
  public void set_webview_back(String params)
  {
    LogUtil.logInfo("jsbridget", "set_webview_back:" + params);
    // The handler receives the string literal, not the Java method name, so renaming a method
    // means updating both.
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "set_webview_back", params));
  }

  @JavascriptInterface
  public void shareInfoFromH5(String params)
  {
    LogUtil.logInfo("jsbridget", "shareInfoFromH5:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "shareInfoFromH5", params));
  }
}
