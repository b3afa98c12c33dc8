/*
 * Exposes app_locate to page script. The call is logged, then forwarded to handleH5Call on the
 * IWebapp's activity callback together with this object's apiType, the literal method name and the
 * raw params.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappMap
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  public WebappMap(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void app_locate(String params)
  {
    LogUtil.logInfo("jsbridget", "app_locate" + params);
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "app_locate", params));
  }
}
