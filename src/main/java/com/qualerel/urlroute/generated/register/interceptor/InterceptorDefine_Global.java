/*
 * Appends the one interceptor entry, named app_barrier, whose third constructor argument is true;
 * every other interceptor registered in these files passes false.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

/**
 * Interceptor 注册列表
 */
public class InterceptorDefine_Global {

    private InterceptorDefine_Global() {
    }

    public static void init(List<GenInterceptor> interceptors) {
        interceptors.add(new GenInterceptor("app_barrier", "com.velralio.t.route.TCTGlobalInterceptor", true));
    }
}
