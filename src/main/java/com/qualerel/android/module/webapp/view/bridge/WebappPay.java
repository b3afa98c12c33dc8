/*
 * Exposes flight_pay_platform to page script. It logs the call and forwards it unparsed, tagged
 * with apiType and the method-name string, to the IWebapp's activity callback.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.webkit.JavascriptInterface;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class WebappPay
{
  private WebappCallHandler.EJsInterfaceApi apiType;
  private IWebapp webapp;

  public WebappPay(IWebapp webapp, WebappCallHandler.EJsInterfaceApi apiType)
  {
    this.webapp = webapp;
    this.apiType = apiType;
  }

  @JavascriptInterface
  public void flight_pay_platform(String params)
  {
    LogUtil.logInfo("jsbridget", "flight_pay_platform:" + params);
    // params passes through exactly as the page sent it, with no null or format check here.
    this.webapp.getIActivityCallBack().handleH5Call(this.webapp, H5CallContent.createH5CallContent(this.apiType, "flight_pay_platform", params));
  }
}
