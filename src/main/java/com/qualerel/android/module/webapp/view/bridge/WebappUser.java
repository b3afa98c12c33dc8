/*
 * Exposes get_device_info and user_login to page script. Both log their params and forward an
 * H5CallContent of apiType, the method-name string and the raw params to the IWebapp's activity
 * callback.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappUser
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  /**
   * webapp is used on every call without a null check, so it must be non-null and return a
   * callback from construction onward.
   */
  public WebappUser(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void get_device_info(String params)
  {
    LogUtil.logInfo("jsbridget", "get_device_info:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "get_device_info", params));
  }

  @JavascriptInterface
  public void user_login(String params)
  {
    LogUtil.logInfo("jsbridget", "user_login:" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "user_login", params));
  }
}
