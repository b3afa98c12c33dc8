/*
 * Connects JS-side events to the native layout. dispatchToLayout forwards a function name and
 * content to WebappLayout.handleJsCall. sendLoginResult answers a JS callback id with the current
 * login state through the WebViewJsInteraction set by setJsInteraction.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velralio.myelong.usermanager.User;
import com.qualerel.android.module.webapp.entity.ApptojsLoginResult;
import com.qualerel.android.module.webapp.entity.LoginData;
import com.qualerel.android.module.webapp.view.bridge.WebViewJsInteraction;
import com.qualerel.android.module.webapp.view.interfaces.WebAppHandleHelper;

/**
 * 通知WebApp SDK对应JS的回调事件处理器
 *
 */
public class WebAppHandleImpl implements WebAppHandleHelper {

    private WebappLayout webappLayout;
    private WebViewJsInteraction jsInteraction;


    public WebAppHandleImpl(Context context, WebappLayout webappLayout) {
        this.webappLayout = webappLayout;
    }

    /**
     * Must be set before sendLoginResult; while it is null, login results are built but never
     * sent.
     */
    public void setJsInteraction(WebViewJsInteraction jsInteraction) {
        this.jsInteraction = jsInteraction;
    }

    @Override
    public WebappLayout getWebAppLayout() {
        return webappLayout;
    }

    @Override
    public void dispatchToLayout(String functionName, String content) {
        webappLayout.handleJsCall(functionName, content);
    }

    @Override
    public void sendLoginResult(String callBackId) {
        // The argument is used as the JS callback id. The reply always carries error 0.
        // session_token is the user's session token when logged in and an empty string otherwise,
        // and fastjson serializes the reply before callbackJs sends it.
        ApptojsLoginResult res = new ApptojsLoginResult();
        LoginData loginData = new LoginData();
        res.setData(loginData);
        res.setError(0);
        if (User.getInstance().isLogin()) {
            loginData.setSession_token(User.getInstance().getSessionToken());
            String jsonString = JSON.toJSONString(res);
            if (jsInteraction != null) {
                jsInteraction.callbackJs(callBackId, jsonString);
            }
        } else {
            loginData.setSession_token("");
            String jsonString = JSON.toJSONString(res);
            if (jsInteraction != null) {
                jsInteraction.callbackJs(callBackId, jsonString);
            }
        }
    }
}
