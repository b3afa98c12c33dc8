/*
 * Groups accessors for the pieces around one WebView: its hosting Activity, the WebView itself,
 * callback and interface helpers, a message Handler and an IActivityCallBack.
 * IActivityCallBack.handleH5Call takes an IWebapp, so a single object carries all of these to call
 * handlers.
 */
package com.qualerel.android.module.webapp.view.handler;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.qualerel.android.module.webapp.handler.WebappCallBackHandler;
import com.qualerel.android.module.webapp.view.interfaces.WebAppHandleHelper;
import com.qualerel.android.module.webapp.view.interfaces.WebAppInterface;

/**
 * 持有WebView相关信息。
 */
public interface IWebapp {
    public WebView getWebView();

    public Activity getWebappActivity();

    public WebappCallBackHandler getWebappCallBackHandler();

    public WebAppInterface getWebAppInterface();

    public WebAppHandleHelper getWebAppHandleHelper();

    public Handler getWebappMsgHandler();

    public IActivityCallBack getIActivityCallBack();
}
