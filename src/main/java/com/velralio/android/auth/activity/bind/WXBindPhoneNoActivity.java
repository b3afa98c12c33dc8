/*
 * Reads the stored WeChat openId and unionId, asks the server through AuthApi.isBindingWeChat
 * whether that WeChat account is already bound, and finishes with RESULT_OK once the returned
 * tokens and session are saved. If the account is not bound, it opens WXBindPhoneNoNewActivity and
 * passes that page's result code back to its own caller. A missing id, a null or empty response,
 * unparseable JSON or a failed server check shows a "登录失败" toast and finishes. The page has no
 * layout of its own and exists only to route this flow.
 */
package com.velralio.android.auth.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.utils.MD5;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 微信用户绑定手机号中间页面
 *
 */
@RouteNode(desc = "微信用户绑定手机号中间页面", path = "/WXBindPhoneNoActivity")
@NBSInstrumented
public class WXBindPhoneNoActivity extends BaseVolleyActivity<IResponse<?>> {
    /**
     * Both ids are filled in init from CommonWXUtil; the request is sent only when both are
     * non-empty.
     */
    private String openId;
    private String unionId;

    @Override
    protected int attachLayoutRes() {
        // Returns 0 in place of a layout resource id, so this page has no content of its own.
        return 0;
    }

    @Override
    protected void init() {
        openId = CommonWXUtil.getWxOpenId(this);
        unionId = CommonWXUtil.getWxUnionId(this);
        // An empty openId fails at once, before any request is sent.
        if (TextUtils.isEmpty(openId)) {
            showLoginFailAndFinish();
        } else {
            //检查是否已绑定
            checkWeChatBinding();
        }
    }

    /**
     * 跳转至绑定手机号新页面完成流程
     */
    private void openBindPhoneNoNewPage() {
        Intent intent = new Intent(this, WXBindPhoneNoNewActivity.class);
        // Request code 0 is never checked in onActivityResult, so any returning child result ends
        // this page.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is passed on; the returned Intent is dropped, so callers see
        // RESULT_OK or cancel and nothing else.
        super.onActivityResult(requestCode, resultCode, data);
        //原样回传绑定页面的结果
        setResult(resultCode);
        finish();
    }

    /**
     * 登陆失败处理
     */
    private void showLoginFailAndFinish() {
        Utils.showToast(this, "登录失败", false);
        finish();
    }

    /**
     * 检查是否已绑定
     */
    private void checkWeChatBinding() {
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        // An empty unionId also fails here, so isBindingWeChat is only sent with both ids present.
        if (!TextUtils.isEmpty(unionId)) {
            obj.put("openID", openId);
            obj.put("unionId", unionId);
            // The token is the MD5 of openId with a fixed string appended; the new bind page
            // builds the same value for weChatLogin.
            obj.put("token", MD5.encode(openId + "TOKEN_SALT_PLACEHOLDER"));
        } else {
            showLoginFailAndFinish();
            return;
        }
        requestOption.setJsonParam(obj);
        requestHttp(requestOption, AuthApi.isBindingWeChat, StringResponse.class, false);
    }

    /**
     * 根据是否已绑定的结果进行下一步操作
     */
    private void handleBindStatus(JSONObject resultObj) {
        // getBooleanValue returns false when "isBind" is missing, so a response without the flag
        // is treated as not bound and leads to the phone bind page.
        if (resultObj.getBooleanValue("isBind")) {
            //AccessToken
            CommonWXUtil.saveWxToken(this, resultObj.getString("AccessToken"));
            //RefreshToken
            CommonWXUtil.saveWxRefreshToken(this, resultObj.getString("RefreshToken"));
            User user = User.getInstance();
            String sessionToken = resultObj.getString("sessionToken");
            // The WeChat tokens are saved whatever happens here, but the session and member ids
            // change only when sessionToken is non-empty. RESULT_OK is sent in both cases.
            if (!TextUtils.isEmpty(sessionToken)) {
                user.refreshSessionToken(sessionToken);
                user.setNewMemberId(resultObj.getString("newMemberId"));
                user.setMemberId(resultObj.getString("memberId"));
                // Only an existing WebViewActivity instance is told to reload its login state;
                // null means none is open.
                WebViewActivity activity = WebViewActivity.getInstance();
                if (activity != null) {
                    activity.refreshLoginState();
                }
            }
            setResult(RESULT_OK);
            finish();
        } else {
            openBindPhoneNoNewPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        if (response == null) {
            showLoginFailAndFinish();
            return;
        }
        JSONObject jsonObj;
        try {
            // Every request here asks for StringResponse.class, which is why the cast holds.
            if (TextUtils.isEmpty(((StringResponse) response).getContent())) {
                showLoginFailAndFinish();
                return;
            }
            // If the content parses to a JSON array or a plain value, the cast throws and the
            // catch below treats it as a login failure.
            jsonObj = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            showLoginFailAndFinish();
            LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
            return;
        }
        // The AuthApi value stored on the request option tells which call this response belongs
        // to.
        AuthApi authApi = (AuthApi) request.getRequestOption().getHusky();
        if (jsonObj == null) {
            return;
        }
        switch (authApi) {
            case isBindingWeChat:
                // checkNetworkResponse comes from the base class; a false result fails the login
                // and finishes.
                if (checkNetworkResponse(jsonObj)) {
                    handleBindStatus(jsonObj);
                } else {
                    showLoginFailAndFinish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(WXBindPhoneNoActivity.class.getName());
        // The orientation fix runs before super.onCreate, so it is in place before the base class
        // sets up the page.
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WXBindPhoneNoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WXBindPhoneNoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WXBindPhoneNoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WXBindPhoneNoActivity.class.getName());
        super.onStop();
    }
}
