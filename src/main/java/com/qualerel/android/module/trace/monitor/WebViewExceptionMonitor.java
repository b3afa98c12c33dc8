/*
 * Monitor record of type "webview_exception" that is always reported at level 3 and has no setters
 * of its own.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * 内嵌H5容器中的错误/异常/拦截
 *
 */
public class WebViewExceptionMonitor extends AbstractMonitor{

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    protected String getType() {
        return "webview_exception";
    }
}
