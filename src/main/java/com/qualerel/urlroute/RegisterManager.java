/*
 * Process-wide holder of the URL converter, error listener and dispatcher that each UriRouter
 * copies when it is built. All three start at their defaults. The setters ignore null, so no field
 * ever becomes null, and the dispatcher has no setter here. Routers built before a setter call
 * keep the old values.
 */
package com.qualerel.urlroute;

import com.qualerel.urlroute.core.action.IDispatcher;
import com.qualerel.urlroute.io.UrlConverter;

/**
 * 内部静态注册表
 *
 */
class RegisterManager {
    static final RegisterManager INSTANCE = new RegisterManager();

    private UrlConverter urlConverter;
    private RouteErrorListener errorListener;

    private IDispatcher dispatcher;

    RegisterManager() {
        urlConverter = UrlConverter.DEFAULT;
        errorListener = RouteErrorListener.NO_OP;
        dispatcher = IDispatcher.DEFAULT;
    }

    void setUrlConverter(UrlConverter urlConverter) {
        if (urlConverter != null) {
            this.urlConverter = urlConverter;
        }
    }

    UrlConverter getUrlConverter() {
        return urlConverter;
    }

    void setErrorListener(RouteErrorListener errorListener) {
        if (errorListener != null) {
            this.errorListener = errorListener;
        }
    }

    RouteErrorListener getErrorListener() {
        return errorListener;
    }

    IDispatcher getDispatcher(){
        return dispatcher;
    }
}
