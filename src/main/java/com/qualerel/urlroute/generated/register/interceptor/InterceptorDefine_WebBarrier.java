/*
 * Appends one interceptor entry named web_barrier; InterceptorDefineInit calls this right after
 * the hotel registrations, ahead of login, privacy and global.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

/**
 * Interceptor 注册列表
 */
public class InterceptorDefine_WebBarrier {

    private InterceptorDefine_WebBarrier() {
    }

    public static void init(List<GenInterceptor> interceptors) {
        interceptors.add(new GenInterceptor("web_barrier", "com.velralio.router.interceptors.WebBarrierInterceptor", false));
    }
}
