/*
 * Shows a screen for choosing a login method: WeChat login, phone login, a back button and a
 * privacy-policy page. Each login path starts with startActivityForResult using its own request
 * code: 1 for WeChat and 2 for phone. onActivityResult sends each successful result to
 * onLoginSucceeded. That method broadcasts a local login event, routes to the redirect URL read in
 * init if there is one, sets RESULT_OK and closes the screen. Request code 0 is also accepted, and
 * its result is read from a JSON string in the "result" extra.
 */
package com.velralio.android.auth.activity;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.R;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.AppFlavorUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.flyco.roundview.RoundFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 手机号登录界面
 */
@NBSInstrumented
public class LoginPhoneActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * 微信登录 布局
     */
    @BindView(R.id.fl_we_chat_login_layout)
    RoundFrameLayout wechatLoginLayout;

    /**
     * Taken from the launching intent in init and stays null when the extra is absent.
     * onLoginSucceeded routes to it only when it is not blank.
     */
    private String redirectUrl;

    @Override
    protected void init() {
        statusBarHeightView = (StatusBarHeightView) findViewById(R.id.elong_statusbar);
        initFullScreen(true, -1);

        Intent iv = getIntent();
        // Guards the read, so a missing intent simply leaves redirectUrl null.
        if (null != iv) {
            redirectUrl = iv.getStringExtra(CommonConstants.routeUrlKey);
        }
        MVTTools.recordShowEvent("LoginModePage");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_login_phone;
    }

    @OnClick({R.id.fl_we_chat_login_layout, R.id.tv_phone_login_layout, R.id.iv_back, R.id.tv_secret})
    void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Locked windows swallow the click. Every return path calls onClickEventExit so that it
        // stays paired with the enter call above, which is why the exit call is repeated before
        // each early return.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        // Checks that WeChat is installed before launching; if it is not, only a toast is shown
        // and no activity starts.
        if (id == R.id.fl_we_chat_login_layout) {
            // 微信登录
            if (!isWeChatInstalled()) {
                ToastUtil.showText(LoginPhoneActivity.this, getString(R.string.aa_weixin_install_login_warning));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            startWeChatLogin();
            MVTTools.recordClickEvent("LoginModePage", "wechatlogin");
        } else if (id == R.id.tv_phone_login_layout) {
            // 手机登录
            Intent intent = new Intent(LoginPhoneActivity.this, AccountLoginActivity.class);
            // Request code 2 pairs with case 2 in onActivityResult, which treats any RESULT_OK
            // from this screen as a successful login without checking the user state.
            startActivityForResult(intent, 2);
            MVTTools.recordClickEvent("LoginModePage", "phonenumberlogin");
        } else if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.tv_secret) {
            Intent intent = new Intent(LoginPhoneActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://appnew.ly.com/elong/#/privacyPolicy");
            startActivity(intent);
            MVTTools.recordClickEvent("LoginModePage", "elongprivacypolicy");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void back() {
        // The event is recorded before super.back(), so every path through back() logs it,
        // including the close at the end of onLoginSucceeded.
        MVTTools.recordClickEvent("LoginModePage", "back");
        super.back();
    }

    /**
     * 开始微信登录操作
     */
    private void startWeChatLogin() {
        Intent loginIntent = new Intent(LoginPhoneActivity.this, AppFlavorUtils.getWeChatLoginActivityClass());
        // The from-login flag is stored before the activity starts, so it is already in
        // preferences when the WeChat login screen runs.
        WXSharedPreferencesTools.getInstance().setFromLogin(LoginPhoneActivity.this, true);
        // Request code 1 pairs with case 1 in onActivityResult.
        LoginPhoneActivity.this.startActivityForResult(loginIntent, 1);
    }

    /**
     * 检查用户设备是否安装微信客户端
     */
    private boolean isWeChatInstalled() {
        // The API object is created and the app ID registered before the install state is queried.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(LoginPhoneActivity.this, AppConstants.WX_APP_ID);
        wxApi.registerApp(AppConstants.WX_APP_ID);
        return wxApi.isWXAppInstalled();
    }

    /**
     * 分发登录成功事件
     */
    private void onLoginSucceeded() {
        // The order is broadcast, then the optional redirect, then the result code, then closing.
        sendLoginBroadcast();
        if (!StringUtils.isBlankString(redirectUrl)) {
            RouteCenter.routeUrl(this, redirectUrl);
        }
        // The result is set before back() so that the caller receives RESULT_OK when this screen
        // finishes.
        setResult(RESULT_OK);
        back();
    }

    /**
     * 发送登录成功的广播
     */
    private void sendLoginBroadcast() {
        Intent logininfo = new Intent();
        logininfo.setAction("com.dp.elong.broadcast.action.login");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(logininfo);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled login, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    if (data != null) {
                        // For example, a "result" extra of {"loginSucc":true} leads to
                        // onLoginSucceeded. A null parse result ends the handling.
                        JSONObject loginData = JSON.parseObject(data.getStringExtra("result"));
                        if (loginData == null)
                            return;
                        // getBooleanValue yields false when the key is absent, so a missing flag
                        // counts as a failed login.
                        boolean loginSuccess = loginData.getBooleanValue("loginSucc");
                        if (loginSuccess) {
                            onLoginSucceeded();
                        }
                    }
                    return;
                }
                case 1: {
                    // For the WeChat path the result code alone is not enough; the shared User
                    // instance must also report that it is logged in.
                    User user = User.getInstance();
                    if (user.isLogin()) {
                        onLoginSucceeded();
                    }
                    return;
                }
                case 2: {
                    onLoginSucceeded();
                }
            }
        }
    }
}
