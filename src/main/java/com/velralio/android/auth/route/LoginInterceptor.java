/*
 * Holds a route until login when the request bundle's "isLogin" value equals "true" (ignoring
 * case) and no user is logged in. In that case it subscribes to EventBus and opens the login
 * activity with the same extras. The next String event then decides the outcome: next() if a user
 * is logged in by then, otherwise interrupt(). Every other request passes straight on through
 * next().
 */
package com.velralio.android.auth.route;

import android.os.Bundle;
import android.util.Log;

import com.velralio.myelong.usermanager.User;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

/**
 * 登录拦截器，用于判断当前用户是否登录
 */
public class LoginInterceptor extends Interceptor {

    private final static String TAG = LoginInterceptor.class.getSimpleName();

    @Override
    public int intercept(Invoker invoker, BridgeData request) {
        Log.e(TAG, "LoginInterceptor--------");
        try {
            Bundle bundle = request.getBundle();
            String isLogin = bundle.getString("isLogin");
            if (!User.getInstance().isLogin() && "true".equalsIgnoreCase(isLogin)) {
                /**
                 * 未登录的情况下跳转登录页面
                 */
                EventBus.getDefault().register(this);
                URLBridge.createInnerRouter("com.velralio.android.auth", "LoginActivity").withExtras(bundle).start(invoker.getContext());
            } else {
                next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 1 on every path, including when an exception was caught.
        return 1;
    }

    /**
     * login result
     */
    public void onEventMainThread(String event) {
        // Any String event triggers this method and its content is ignored. Unregistering first
        // means one event settles exactly one interception.
        EventBus.getDefault().unregister(this);
        if (User.getInstance().isLogin()) {
            LogCat.log("login interceptor", "login success");
            next();
        } else {
            LogCat.log("login interceptor", "login failed");
            interrupt();
        }
    }
}
