/*
 * Routes a JS bridge call, carried in a Message, to a category handler chosen by the call's
 * interface id. Each handler is created on first use and kept for the dispatcher's life, and all
 * of them share the webapp given at construction. switchHandlerV2 is the entry point, and the
 * getters let other code reach the same handler instances.
 */
package com.dp.android.webapp.utils;

import android.os.Message;
import android.util.Log;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.cbhandler.MapCallBackHandler;
import com.dp.android.webapp.utils.cbhandler.NavBarCallBackHandler;
import com.dp.android.webapp.utils.cbhandler.PayCallBackHandler;
import com.dp.android.webapp.utils.cbhandler.ProjectCallBackHandler;
import com.dp.android.webapp.utils.cbhandler.UserCallBackHandler;
import com.dp.android.webapp.utils.cbhandler.UtilsCallBackHandler;
import com.dp.android.webapp.utils.cbhandler.WebCallBackHandler;
import com.dp.android.webapp.utils.handler.IWebapp;

public class WebappCallbackDispatcher {
    private IWebapp iWebapp;

    private MapCallBackHandler mapCbHandler;
    private NavBarCallBackHandler navBarCbHandler;
    private PayCallBackHandler payCbHandler;
    private ProjectCallBackHandler projectCallBackHandler;
    private UserCallBackHandler userCbHandler;
    private UtilsCallBackHandler utilsCbHandler;
    private WebCallBackHandler webCbHandler;

    public WebappCallbackDispatcher(IWebapp iWebapp){
        this.iWebapp = iWebapp;
    }

    /**
     * Each getter is synchronized so a handler is built only once even when called from several
     * threads; later calls return that same object.
     */
    public synchronized MapCallBackHandler getMapCallBackHandler() {
        if (mapCbHandler == null)
            mapCbHandler = new MapCallBackHandler(iWebapp);
        return mapCbHandler;
    }

    public synchronized NavBarCallBackHandler getNavBarCallBackHandler() {
        if (navBarCbHandler == null)
            navBarCbHandler = new NavBarCallBackHandler(iWebapp);
        return navBarCbHandler;
    }

    public synchronized PayCallBackHandler getPayCallBackHandler() {
        if (payCbHandler == null)
            payCbHandler = new PayCallBackHandler(iWebapp);
        return payCbHandler;
    }

    public synchronized UserCallBackHandler getUserCallBackHandler() {
        if (userCbHandler == null)
            userCbHandler = new UserCallBackHandler(iWebapp);
        return userCbHandler;
    }

    public synchronized UtilsCallBackHandler getUtilsCallBackHandler() {
        if (utilsCbHandler == null)
            utilsCbHandler = new UtilsCallBackHandler(iWebapp);
        return utilsCbHandler;
    }

    public synchronized WebCallBackHandler getWebCallBackHandler() {
        if (webCbHandler == null)
            webCbHandler = new WebCallBackHandler(iWebapp);
        return webCbHandler;
    }

    public void switchHandlerV2(Message msg) {
        try {
            // msg.obj must be an H5CallContent; any other object raises a ClassCastException,
            // which the catch below swallows, so the message is dropped.
            final H5CallContent msgJSCall = (H5CallContent) msg.obj;
            // Called before the log line, which prints formatString.
            msgJSCall.stringFormat();

            int nJSInterfaceType = msgJSCall.jsInterfaceApi.getJsInterfaceId();
            Log.e("WebappCallbackDispatche", "jsname=" + msgJSCall.jsApiName
                    + ":type=" + nJSInterfaceType + ": params_json="
                    + msgJSCall.formatString);
            // An id with no case here, such as 1000, matches nothing, and the call is ignored
            // without any error.
            switch (nJSInterfaceType) {
                case 1002:
                    getUtilsCallBackHandler().subHandler(msgJSCall);
                    break;
                case 1001:
                    getUserCallBackHandler().subHandler(msgJSCall);
                    break;
                case 1004:
                    getPayCallBackHandler().subHandler(msgJSCall);
                    break;
                case 1003:
                    getNavBarCallBackHandler().subHandler(msgJSCall);
                    break;
                case 1007:
                    getWebCallBackHandler().subHandler(msgJSCall);
                    break;
                case 1006:
                    getMapCallBackHandler().subHandler(msgJSCall);
                    break;
            }
        } catch (Exception e) {
            // Failures in the cast, in reading the id or inside a handler are printed and not
            // rethrown, so one bad call does not stop later messages.
            e.printStackTrace();
        }
    }
}
