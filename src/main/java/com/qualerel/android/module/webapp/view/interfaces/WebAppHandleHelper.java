/*
 * Lets the bridge reach the hosting WebappLayout. WebAppImpl here forwards dispatchToLayout to
 * handleJsCall and answers sendLoginResult with the current session token.
 */
package com.qualerel.android.module.webapp.view.interfaces;

import com.qualerel.android.module.webapp.view.webapp.WebappLayout;

/**
 * 承载Webapp的UI类响应的事件处理器
 *
 */
public interface WebAppHandleHelper {
    /**
     * 返回Webapp承载类
     */
    WebappLayout getWebAppLayout();


    void sendLoginResult(String loginResult);

    void dispatchToLayout(String action, String json);
}
