/*
 * Holds the per-page state of a webapp screen and relays work for it. H5 calls become Messages,
 * and a main-looper Handler passes them to a WebappCallbackDispatcher that is built on first use.
 * Activity results go back to the plugin that started the activity. Plugins must call
 * beforeActivityForResult with their request code before launching, because onActivityResult finds
 * them only by that code.
 */
package com.dp.android.webapp.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.WebappCache;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.plugin.IWebappPlugin;
import com.dp.android.webapp.utils.handler.IActivityCallBack;
import com.dp.android.webapp.utils.handler.IHandlerProxy;
import com.dp.android.webapp.utils.handler.IWebapp;

import java.util.HashMap;

/**
 * Webapp callback Handler
 */
public class WebappHandler implements IActivityCallBack, IHandlerProxy {
    public static final int MSG_SWITCH_HANDLER_V2 = 64; //新JS交互方式

    private IWebapp iWebapp;

    private String pageUrl;
    private String webappMark;
    private boolean bDestroy;

    /**
     * Keyed by the request code as a string; registering a second plugin with the same code
     * replaces the first.
     */
    private HashMap<String, IWebappPlugin> mapWebappCallBackHandler = new HashMap<>();

    private WebappCallbackDispatcher webappCallbackDispatcher;

    private Handler mMsgHandler;

    public WebappHandler(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
        mMsgHandler = getHandler();
    }

    private Handler getHandler() {
        // Bound to the main looper, so handleMessage, and with it every dispatch to a callback
        // handler, runs on the UI thread whichever thread sent the message.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A null webapp drops the message, and any what other than MSG_SWITCH_HANDLER_V2
                // is ignored.
                if (iWebapp == null) {
                    return;
                }
                if (msg.what == MSG_SWITCH_HANDLER_V2) {
                    getWebappCallbackDispatcher().switchHandlerV2(msg);
                }
            }
        };
    }


    /**
     * 重写onActivityResult前回调，设置requestcode和callbackhandler的对应关系
     *
     * @param plugin
     * @param code
     */
    @Override
    public void beforeActivityForResult(IWebappPlugin plugin, int code) {
        // The mark goes into the shared WebappCache map only when it is set, so an empty mark
        // records nothing there; the plugin map below is updated in every case.
        if (!TextUtils.isEmpty(webappMark)) {
            WebappCache.mapWebappReqCode.put(code, webappMark);
        }
        mapWebappCallBackHandler.put(String.valueOf(code), plugin);
    }

    @Override
    public String getMark() {
        return webappMark;
    }

    @Override
    public IH5CallBack getIH5CallBack() {
        return null;
    }

    @Override
    public String getTcwvshare() {
        return null;
    }

    @Override
    public String getUrl() {
        return pageUrl;
    }

    /**
     * Synchronized lazy creation keeps one dispatcher, and so one set of callback handlers, per
     * WebappHandler.
     */
    public synchronized WebappCallbackDispatcher getWebappCallbackDispatcher() {
        if (webappCallbackDispatcher == null)
            webappCallbackDispatcher = new WebappCallbackDispatcher(iWebapp);
        return webappCallbackDispatcher;
    }

    public IWebapp getiWebapp() {
        return iWebapp;
    }

    @Override
    public void injectJsInterface(String command) {
    }

    @Override
    public boolean isDestroy() {
        return bDestroy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 reloads the WebView with its current URL; nothing happens when the
        // webapp, the view or the URL is missing.
        if (requestCode == 1234) { // 重新加载当前页面
            if (iWebapp == null || iWebapp.getWebView() == null){
                return;
            }
            if (!TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
                iWebapp.getWebView().loadUrl(iWebapp.getWebView().getUrl());
            }
        } else {
            // Results are delivered only while the activity exists and is not finishing and this
            // handler is not destroyed.
            if (iWebapp != null && iWebapp.getWebappActivity() != null && !iWebapp.getWebappActivity().isFinishing()) {
                if (!bDestroy) {
                    // The webapp's own callback handler gets the first chance; only when it
                    // returns false is the plugin registered for this code asked, and a code with
                    // no plugin is dropped.
                    if (!iWebapp.getWebappCallBackHandler().webappCallback(requestCode, resultCode, data)) {
                        /**
                         * handler 根据 requestcode 再分裂。H5调到原生的插件。并通过制定的callbackhandler处理
                         */
                        final IWebappPlugin webappCallBackHandler = mapWebappCallBackHandler.get(String.valueOf(requestCode));
                        if (webappCallBackHandler != null) {
                            webappCallBackHandler.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onProgressFinish() {
    }

    @Override
    public void sendH5CallToHandler(IWebapp webapp, H5CallContent h5Call) {
        try {
            // Message.obtain reuses a pooled Message, which is posted to the Handler from the
            // given webapp's getWebappMsgHandler, not directly to mMsgHandler.
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_HANDLER_V2;
            msg.obj = h5Call;
            webapp.getWebappMsgHandler().sendMessage(msg);
        } catch (Exception e) {
            // Failures such as a null webapp are printed, and the call is lost.
            e.printStackTrace();
        }
    }

    @Override
    public void setLoadingViewVisibility(int visibility) {
    }

    @Override
    public void setMark(String webappMark) {
        this.webappMark = webappMark;
    }

    @Override
    public void setShowClose(boolean canShowClose) {
    }

    @Override
    public void setTcwvshare(String tcWVShareJson) {
    }

    @Override
    public void setUrl(String url) {
        this.pageUrl = url;
    }

   @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public Handler getMsgHandler() {
        return mMsgHandler;
    }

    @Override
    public void showLoadingDialog(String msg) {
    }
}
