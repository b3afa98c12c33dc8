/*
 * Appends a single interceptor entry named privacy, mapping it to an initializer class given as a
 * string; the entry's third argument is false.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

/**
 * Interceptor 注册列表
 */
public class InterceptorDefine_Privacy {

    private InterceptorDefine_Privacy() {
    }

    public static void init(List<GenInterceptor> interceptors) {
        interceptors.add(new GenInterceptor("privacy", "com.qualerel.android.initializer.network.ElongPrivacyInterceptor", false));
    }
}
