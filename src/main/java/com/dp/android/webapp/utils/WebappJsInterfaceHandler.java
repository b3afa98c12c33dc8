/*
 * Builds the seven native bridge objects for one webapp and registers each on its WebView, so page
 * JavaScript can call them as globals named like the fields. The constructor does all the work,
 * and initJsInterfaceHandler only wraps it as a factory.
 */
package com.dp.android.webapp.utils;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import com.dp.android.webapp.jsinterface.WebappMap;
import com.dp.android.webapp.jsinterface.WebappNavBar;
import com.dp.android.webapp.jsinterface.WebappPay;
import com.dp.android.webapp.jsinterface.WebappProject;
import com.dp.android.webapp.jsinterface.WebappUser;
import com.dp.android.webapp.jsinterface.WebappUtils;
import com.dp.android.webapp.jsinterface.WebappWeb;
import com.dp.android.webapp.utils.handler.IWebapp;

public class WebappJsInterfaceHandler {
    private IWebapp iWebapp;

    private WebappNavBar _tc_ntv_bar;
    private WebappUtils _tc_ntv_util;
    private WebappUser _tc_ntv_user;
    private WebappWeb _tc_ntv_web;

    private WebappProject _tc_ntv_project;
    private WebappMap _tc_ntv_map;
    private WebappPay _tc_ntv_pay;

    public WebappJsInterfaceHandler(IWebapp iWebapp) {
        this.iWebapp = iWebapp;

        initJsInterface();
    }

    private void initJsInterface() {
        // Fails fast with a RuntimeException before any object is created, since every interface
        // has to be registered on the WebView.
        if (iWebapp == null || iWebapp.getWebView() == null) {
            throw new RuntimeException("iWebapp or WebView is null!");
        }

        // Each object receives the webapp and the EJsInterfaceApi value for its own category.
        _tc_ntv_bar = new WebappNavBar(iWebapp, WebappCallHandler.EJsInterfaceApi._js_bar);

        _tc_ntv_util = new WebappUtils(iWebapp,
                WebappCallHandler.EJsInterfaceApi._js_util);

        _tc_ntv_map = new WebappMap(iWebapp,
                WebappCallHandler.EJsInterfaceApi._js_map);

        _tc_ntv_user = new WebappUser(iWebapp,
                WebappCallHandler.EJsInterfaceApi._js_user);

        _tc_ntv_web = new WebappWeb(iWebapp,
                WebappCallHandler.EJsInterfaceApi._js_web);

        _tc_ntv_pay = new WebappPay(iWebapp,
                WebappCallHandler.EJsInterfaceApi._js_pay);

        _tc_ntv_project = new WebappProject(iWebapp,
                WebappCallHandler.EJsInterfaceApi._js_project);

        // addJavascriptInterface exposes each object to page script under the given name, so
        // renaming one of these strings breaks every page script that calls that name.
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_bar, "_tc_ntv_bar");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_util, "_tc_ntv_util");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_map, "_tc_ntv_map");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_user, "_tc_ntv_user");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_web, "_tc_ntv_web");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_pay, "_tc_ntv_pay");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_project, "_tc_ntv_project");
    }

    /**
     * Builds a new handler on each call, so calling it again for the same WebView registers a
     * fresh set of objects under the same names.
     */
    public static WebappJsInterfaceHandler initJsInterfaceHandler(IWebapp iWebapp) {
        return new WebappJsInterfaceHandler(iWebapp);
    }
}
