/*
 * Exposes set_page, set_webview_info and show_online_dialog to page script. Each method logs its
 * params and forwards them unparsed, with apiType and its own name string, to handleH5Call on the
 * IWebapp's activity callback.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappUtils
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  /**
   * apiType is fixed at construction and shared by all three methods, so the only thing that tells
   * them apart downstream is the name string.
   */
  public WebappUtils(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void set_page(String params)
  {
    LogUtil.logInfo("jsbridget", "set_page:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "set_page", params));
  }

  @JavascriptInterface
  public void set_webview_info(String params)
  {
    LogUtil.logInfo("jsbridget", "set_webview_info:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "set_webview_info", params));
  }

  @JavascriptInterface
  public void show_online_dialog(String params)
  {
    LogUtil.logInfo("jsbridget", "show_online_dialog:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "show_online_dialog", params));
  }
}
