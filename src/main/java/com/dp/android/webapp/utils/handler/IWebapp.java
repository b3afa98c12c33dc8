/*
 * Declares the native host that H5 bridge objects work against: the hosting Activity, the WebView
 * and its URL, the handler proxy, the callback handler, the message Handler and nav bar control.
 * WebAppImpl implements it, and it may hold a null Activity when it wraps a preloaded WebView.
 */
package com.dp.android.webapp.utils.handler;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.dp.android.webapp.utils.WebappNavBarTools;
import com.dp.android.webapp.utils.cbhandler.WebappCallBackHandler;

/**
 * 
 * 本地h5 container
 * 
 */
public interface IWebapp {

  /**
   * 获取WebappActivity实例对象的引用.
   */
  public abstract Activity getWebappActivity();

  /**
   * 返回内部IActivityCallBack实例.
   * 
   */
  public abstract IActivityCallBack getIActivityCallBack();

  /**
   * 返回内部IHandlerProxy实例.
   * 
   */
  public abstract IHandlerProxy getIHandlerProxy();

  /**
   * 获得导航栏操作类
   * 
   */
  public WebappNavBarTools getWebappNavBarTools();

  public abstract WebappCallBackHandler getWebappCallBackHandler();


  public abstract Handler getWebappMsgHandler();

  /**
   * 获取WebView即H5承载的WebView.
   * 
   * @return WebView对象.
   */
  public abstract WebView getWebView();

  public abstract String getWebViewUrl();

  public void setNavBarVisible(boolean isVisible);

  public void setNavbarFromH5(String title);

}
