/*
 * Routes a JsBridge call to a handler chosen by its interface id. dispatch takes the H5CallContent
 * carried in a Message and reads the id from its jsInterfaceApi. It then passes the content to one
 * of six handler objects. Each handler is built on first use and shares this dispatcher's IWebapp.
 * Failures during dispatch are printed and go no further.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.os.Message;
import android.util.Log;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.handler.MapCallBackHandler;
import com.qualerel.android.module.webapp.handler.NavBarCallBackHandler;
import com.qualerel.android.module.webapp.handler.PayCallBackHandler;
import com.qualerel.android.module.webapp.handler.UserCallBackHandler;
import com.qualerel.android.module.webapp.handler.UtilsCallBackHandler;
import com.qualerel.android.module.webapp.handler.WebCallBackHandler;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

/** JsBridge 分发器 */
public class WebappCallbackDispatcher {

  /**
   * Passed unchanged to every handler this dispatcher creates.
   */
  private IWebapp webapp;

  private  NavBarCallBackHandler navBarHandler;
  private  PayCallBackHandler payHandler;
  private  UserCallBackHandler userHandler;
  private  UtilsCallBackHandler utilsHandler;
  private  WebCallBackHandler webHandler;
  private MapCallBackHandler mapHandler;

  public WebappCallbackDispatcher(IWebapp webapp) {
    this.webapp = webapp;
  }

  /**
   * Expects msg.obj to hold an H5CallContent. WebappHandler sends one with what = 64.
   */
  public void dispatch(Message msg) {
    try {

      H5CallContent content = (H5CallContent) msg.obj;
      // Runs before the id is read and the call is logged.
      content.stringFormat();

      int jsInterfaceId = content.jsInterfaceApi.getJsInterfaceId();
      Log.e("WebappCallbackDispatche","jsname="+ content.jsApiName + ":type=" + jsInterfaceId + ": params_json=" + content.formatString);
      // Only 1001–1004, 1006 and 1007 are routed. Any other id, such as 1005, matches no case and
      // the call is dropped without notice.
      switch (jsInterfaceId) {
        case 1001: // 登录jsapi
          getUserHandler().handleAction(content);
          break;
        case 1002: // 系统jsapi
          getUtilsHandler().handleAction(content);
          break;
        case 1003: // 头部导航jsapi
          getNavBarHandler().handleAction(content);
          break;
        case 1004: // 支付jsapi
          getPayHandler().handleAction(content);
          break;
        case 1006: // 地图jsapi
          getMapHandler().handleAction(content);
          break;
        case 1007:// webview jsapi
          getWebHandler().handleAction(content);
          break;
      }
    } catch (Exception e) {
      // Any exception is printed and swallowed here. This covers a non-H5CallContent obj, null
      // content or a failing handler. It never reaches the caller, which is the main-thread
      // Handler.
      e.printStackTrace();
    }

  }



  /**
   * Each getter creates its handler lazily under this object's lock. So a handler is built at most
   * once per dispatcher, even if getters are called from several threads.
   */
  public synchronized NavBarCallBackHandler getNavBarHandler() {
    if (navBarHandler == null) {
      navBarHandler = new NavBarCallBackHandler(webapp);
    }
    return navBarHandler;
  }



  public synchronized PayCallBackHandler getPayHandler() {
    if (payHandler == null) {
      payHandler = new PayCallBackHandler(webapp);
    }
    return payHandler;
  }

  public synchronized UserCallBackHandler getUserHandler() {
    if (userHandler == null) {
      userHandler = new UserCallBackHandler(webapp);
    }
    return userHandler;
  }


  public synchronized UtilsCallBackHandler getUtilsHandler() {
    if (utilsHandler == null) {
      utilsHandler = new UtilsCallBackHandler(webapp);
    }
    return utilsHandler;
  }

  public synchronized WebCallBackHandler getWebHandler() {
    if (webHandler == null) {
      webHandler = new WebCallBackHandler(webapp);
    }
    return webHandler;
  }

  public synchronized MapCallBackHandler getMapHandler() {
    if (mapHandler == null) {
      mapHandler = new MapCallBackHandler (webapp);
    }
    return mapHandler;
  }
}
