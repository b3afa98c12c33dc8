/*
 * Exposes update_trainorder_status to page script and forwards it, with apiType, the method-name
 * string and the raw params, to the IWebapp's activity callback.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappProject
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  public WebappProject(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void update_trainorder_status(String params)
  {
    // Unlike the other bridge methods, this call is not logged.
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "update_trainorder_status", params));
  }
}
