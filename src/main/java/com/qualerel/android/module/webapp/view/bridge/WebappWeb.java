/*
 * Exposes data_callback and open_newurl to page script. Each one logs its params and passes them,
 * with apiType and the method's name string, to handleH5Call on the IWebapp's activity callback.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappWeb
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  public WebappWeb(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void data_callback(String params)
  {
    LogUtil.logInfo("jsbridget", "data_callback:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "data_callback", params));
  }

  @JavascriptInterface
  public void open_newurl(String params)
  {
    LogUtil.logInfo("jsbridget", "open_newurl:" + params);
    // params is not parsed or validated here; it is passed on exactly as the page sent it.
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "open_newurl", params));
  }
}
