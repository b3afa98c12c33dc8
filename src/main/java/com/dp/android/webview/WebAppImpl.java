/*
 * Implements IWebapp around one WebView and an optional Activity, for the native bridge objects it
 * registers. The constructor registers seven named JavaScript interfaces, each bound to this
 * object, unless the URL is non-empty and outside the white list. WebappHandler and
 * WebappCallBackHandler are created on first request and then reused. Nav bar requests from the
 * page update local fields and are forwarded to INavBarCallBack when one is set.
 */
package com.dp.android.webview;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import com.dp.android.webapp.jsinterface.WebappMap;
import com.dp.android.webapp.jsinterface.WebappNavBar;
import com.dp.android.webapp.jsinterface.WebappPay;
import com.dp.android.webapp.jsinterface.WebappProject;
import com.dp.android.webapp.jsinterface.WebappUser;
import com.dp.android.webapp.jsinterface.WebappUtils;
import com.dp.android.webapp.jsinterface.WebappWeb;
import com.dp.android.webapp.utils.WebappHandler;
import com.dp.android.webapp.utils.WebappNavBarTools;
import com.dp.android.webapp.utils.cbhandler.WebappCallBackHandler;
import com.dp.android.webapp.utils.handler.IActivityCallBack;
import com.dp.android.webapp.utils.handler.IHandlerProxy;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.BaseAppInfoUtil;

public class WebAppImpl implements IWebapp {
  private WebView mWebview;
  private Activity mActivity;
  private INavBarCallBack mNavBarCallBack;
  private WebappHandler mWebappHandler;
  private WebappCallBackHandler mWebappCallBackHandler;
  /**
   * Starts true; setNavBarVisible changes it even when no callback is set.
   */
  private boolean showNavBar = true;
  private String title;

  /**
   * Receives nav bar changes from the page. It may be null, as for preloaded views, and then
   * changes are only stored here.
   */
  public static interface INavBarCallBack {
    public void setNavBarVisible(boolean setNavBarVisible);

    public void setNavbarFromH5(String title);
  }

  public WebAppImpl(Activity activity, @NonNull WebView webview, INavBarCallBack iNavBarCallBack,
      String url) {
    mActivity = activity;
    mWebview = webview;
    mNavBarCallBack = iNavBarCallBack;
    // A null or empty URL counts as allowed, so a preloaded view built with a null URL gets the
    // interfaces, while a non-empty URL off the white list gets none.
    if (TextUtils.isEmpty(url) || BaseAppInfoUtil.isUrlInWhiteList(url)) {
      initJavascriptInterface();
    }
  }

  /**
   * Each name is removed before it is added, so a WebView that carried these objects from an
   * earlier WebAppImpl ends up with ones bound to this instance.
   */
  private void initJavascriptInterface() {
    // 添加私有接口
    mWebview.removeJavascriptInterface("_tc_ntv_bar");
    mWebview.removeJavascriptInterface("_tc_ntv_util");
    mWebview.removeJavascriptInterface("_tc_ntv_map");
    mWebview.removeJavascriptInterface("_tc_ntv_user");
    mWebview.removeJavascriptInterface("_tc_ntv_web");
    mWebview.removeJavascriptInterface("_tc_ntv_pay");
    mWebview.removeJavascriptInterface("_tc_ntv_project");
    mWebview.addJavascriptInterface(new WebappNavBar(this,
        WebappCallHandler.EJsInterfaceApi._js_bar), "_tc_ntv_bar");
    mWebview.addJavascriptInterface(new WebappUtils(this,
        WebappCallHandler.EJsInterfaceApi._js_util), "_tc_ntv_util");
    mWebview.addJavascriptInterface(new WebappMap(this,
        WebappCallHandler.EJsInterfaceApi._js_map), "_tc_ntv_map");
    mWebview.addJavascriptInterface(new WebappUser(this,
        WebappCallHandler.EJsInterfaceApi._js_user), "_tc_ntv_user");
    mWebview.addJavascriptInterface(new WebappWeb(this,
        WebappCallHandler.EJsInterfaceApi._js_web), "_tc_ntv_web");
    mWebview.addJavascriptInterface(new WebappPay(this,
        WebappCallHandler.EJsInterfaceApi._js_pay), "_tc_ntv_pay");
    mWebview.addJavascriptInterface(new WebappProject(this,
        WebappCallHandler.EJsInterfaceApi._js_project), "_tc_ntv_project");
  }

  @Override
  public IActivityCallBack getIActivityCallBack() {
    // Called for its side effect of creating the handler, so both getters return the same
    // WebappHandler object.
    getIHandlerProxy();
    return mWebappHandler;
  }

  @Override
  public IHandlerProxy getIHandlerProxy() {
    if (mWebappHandler == null) {
      mWebappHandler = new WebappHandler(this);
      // The mark joins a prefix and this object's hash code; a hash code of 12345 gives
      // mark_webapp_12345.
      mWebappHandler.setMark("mark_webapp_" + this.hashCode());
    }
    return mWebappHandler;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public WebView getWebView() {
    return mWebview;
  }

  @Override
  public String getWebViewUrl() {
    return mWebview.getUrl();
  }

  @Override
  public Activity getWebappActivity() {
    return mActivity;
  }

  @Override
  public WebappCallBackHandler getWebappCallBackHandler() {
    if (mWebappCallBackHandler == null) {
      mWebappCallBackHandler = new WebappCallBackHandler(this);
    }
    return mWebappCallBackHandler;
  }

  @Override
  public WebappNavBarTools getWebappNavBarTools() {
    return null;
  }

  @Override
  public Handler getWebappMsgHandler() {
    // Goes through getIHandlerProxy so the handler exists before its Handler is read.
    return getIHandlerProxy().getMsgHandler();
  }

  /**
   * 是否显示NavBar.
   * 
   */
  public boolean isShowNavBar() {
    return showNavBar;
  }

  @Override
  public void setNavBarVisible(boolean isVisible) {
    // The flag is stored first, so isShowNavBar gives the same answer with or without a callback.
    showNavBar = isVisible;
    if (mNavBarCallBack != null) {
      mNavBarCallBack.setNavBarVisible(isVisible);
    }
  }

  @Override
  public void setNavbarFromH5(String title) {
    this.title = title;
    if (mNavBarCallBack != null) {
      mNavBarCallBack.setNavbarFromH5(title);
    }
  }

  /**
   * reset in ElongPreWebview passes null here to detach the wrapper.
   */
  public void setmActivity(Activity mActivity) {
    this.mActivity = mActivity;
  }

  public void setmNavBarCallBack(INavBarCallBack mNavBarCallBack) {
    this.mNavBarCallBack = mNavBarCallBack;
  }

}
