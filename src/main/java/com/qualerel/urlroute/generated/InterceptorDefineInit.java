/*
 * Builds the interceptor registration list by passing one caller-owned list to each module's
 * registration method in turn. Each method only appends, so the hotel entries come first and the
 * single global entry comes last.
 */
package com.qualerel.urlroute.generated;

import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_Global;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_Hotel;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_WebBarrier;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_Privacy;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_Login;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

/**
 * Interceptor 拦截器注册列表
 */
public class InterceptorDefineInit {
    /**
     * The list must be non-null and accept adds. Calling this twice appends every entry again.
     */
    public static void init(List<GenInterceptor> interceptors) {
        InterceptorDefine_Hotel.init(interceptors); // 酒店拦截器
        InterceptorDefine_WebBarrier.init(interceptors); // Web 拦截器
        InterceptorDefine_Login.init(interceptors); // 登录拦截器
        InterceptorDefine_Privacy.init(interceptors); // 隐私政策拦截器
        InterceptorDefine_Global.init(interceptors); // 全局拦截器
    }
}
