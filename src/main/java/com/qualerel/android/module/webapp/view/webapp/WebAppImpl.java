/*
 * Holds the activity, WebView, UI interface and handle helper for one page, and gives bridge
 * objects access to them through IWebapp. When the URL is empty or BaseAppInfoUtil accepts it as
 * whitelisted, the constructor binds seven bridge objects to the WebView. Each is built with this
 * instance and its EJsInterfaceApi value. The handler proxy and the callback handler are created
 * on first request and then reused. getIActivityCallBack and getWebappMsgHandler both go through
 * getHandlerProxy, so they share one WebappHandler.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.qualerel.android.module.webapp.handler.WebappCallBackHandler;
import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import com.qualerel.android.module.webapp.view.bridge.WebappMap;
import com.qualerel.android.module.webapp.view.bridge.WebappNavBar;
import com.qualerel.android.module.webapp.view.bridge.WebappPay;
import com.qualerel.android.module.webapp.view.bridge.WebappProject;
import com.qualerel.android.module.webapp.view.bridge.WebappUser;
import com.qualerel.android.module.webapp.view.bridge.WebappUtils;
import com.qualerel.android.module.webapp.view.bridge.WebappWeb;
import com.qualerel.android.module.webapp.view.handler.IActivityCallBack;
import com.qualerel.android.module.webapp.view.handler.IHandlerProxy;
import com.qualerel.android.module.webapp.view.handler.IWebapp;
import com.qualerel.android.module.webapp.view.interfaces.WebAppHandleHelper;
import com.qualerel.android.module.webapp.view.interfaces.WebAppInterface;

/**
 * Webapp对外的接口实现类
 * <p/>
 *  实现js--apptojs接口
 */
public class WebAppImpl implements IWebapp {

    private Activity activity;
    private WebAppInterface webAppInterface;
    private WebAppHandleHelper webAppHandleHelper;
    private WebView webView;
    /**
     * Created on the first getWebappCallBackHandler call and reused after that.
     */
    private WebappCallBackHandler callBackHandler;
    /**
     * Created on the first getHandlerProxy call, and also returned as the activity callback.
     */
    private WebappHandler webappHandler;

    /**
     * All fields are stored before registration, because each bridge object receives this instance
     * and may read them through the getters.
     */
    public WebAppImpl(Activity activity, WebAppInterface webAppInterface, WebAppHandleHelper webAppHandleHelper, @NonNull WebView webView, String url) {

        this.activity = activity;
        this.webAppInterface = webAppInterface;
        this.webView = webView;
        this.webAppHandleHelper = webAppHandleHelper;
        // Bridges are registered only for an empty URL or one that
        // BaseAppInfoUtil.isUrlInWhiteList accepts. Otherwise this instance binds no _tc_ntv_
        // objects to the WebView.
        if (TextUtils.isEmpty(url) || BaseAppInfoUtil.isUrlInWhiteList(url)) {
            //注册js交互支持jsinterface
            registerJsInterfaces();
        }
    }

    private void registerJsInterfaces() {
        // Removing each name first clears any object bound under it by an earlier registration on
        // the same WebView.
        webView.removeJavascriptInterface("_tc_ntv_bar");// 移除对应的javascript对象.
        webView.removeJavascriptInterface("_tc_ntv_util");
        webView.removeJavascriptInterface("_tc_ntv_map");
        webView.removeJavascriptInterface("_tc_ntv_user");
        webView.removeJavascriptInterface("_tc_ntv_web");
        webView.removeJavascriptInterface("_tc_ntv_pay");
        webView.removeJavascriptInterface("_tc_ntv_project");
        // Each bridge is exposed to page JavaScript under its _tc_ntv_ name. Android makes newly
        // added objects visible only after the next page load.
        webView.addJavascriptInterface(new WebappNavBar(this, WebappCallHandler.EJsInterfaceApi._js_bar), "_tc_ntv_bar");
        webView.addJavascriptInterface(new WebappUtils(this, WebappCallHandler.EJsInterfaceApi._js_util), "_tc_ntv_util");
        webView.addJavascriptInterface(new WebappMap(this, WebappCallHandler.EJsInterfaceApi._js_map), "_tc_ntv_map");
        webView.addJavascriptInterface(new WebappUser(this, WebappCallHandler.EJsInterfaceApi._js_user), "_tc_ntv_user");
        webView.addJavascriptInterface(new WebappWeb(this, WebappCallHandler.EJsInterfaceApi._js_web), "_tc_ntv_web");
        webView.addJavascriptInterface(new WebappPay(this, WebappCallHandler.EJsInterfaceApi._js_pay), "_tc_ntv_pay");
        webView.addJavascriptInterface(new WebappProject(this, WebappCallHandler.EJsInterfaceApi._js_project), "_tc_ntv_project");
    }

    @Override
    public WebAppInterface getWebAppInterface() {
        return webAppInterface;
    }

    @Override
    public WebAppHandleHelper getWebAppHandleHelper() {
        return webAppHandleHelper;
    }

    public IHandlerProxy getHandlerProxy() {
        if (webappHandler == null) {
            webappHandler = new WebappHandler(this);
            // The new handler is labelled through handleText with mark_webapp_ plus this
            // instance's hashCode.
            webappHandler.handleText("mark_webapp_" + this.hashCode());
        }
        return webappHandler;
    }

    @Override
    public IActivityCallBack getIActivityCallBack() {
        // Called for its side effect of creating webappHandler, so this method never returns null.
        getHandlerProxy();
        return webappHandler;
    }


    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Activity getWebappActivity() {
        return activity;
    }

    @Override
    public WebappCallBackHandler getWebappCallBackHandler() {
        if (callBackHandler == null) {
            callBackHandler = new WebappCallBackHandler(this);
        }
        return callBackHandler;
    }

    @Override
    public Handler getWebappMsgHandler() {
        // Goes through getHandlerProxy, so the message handler comes from the same lazily created
        // WebappHandler.
        return getHandlerProxy().getMsgHandler();
    }


}
