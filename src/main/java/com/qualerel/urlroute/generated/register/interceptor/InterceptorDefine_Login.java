/*
 * Appends the interceptor named login; RouterRegister_Invoice refers to this same name in the
 * GenRouterInterceptor attached to three of its routes.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

/**
 * Interceptor 注册列表
 */
public class InterceptorDefine_Login {

    private InterceptorDefine_Login() {
    }

    public static void init(List<GenInterceptor> interceptors) {
        interceptors.add(new GenInterceptor("login", "com.velralio.android.auth.route.LoginInterceptor", false));
    }
}
