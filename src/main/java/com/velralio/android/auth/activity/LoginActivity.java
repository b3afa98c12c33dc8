/*
 * Shows the login entry screen, or hands off to a Flutter login route when the A/B switch is on,
 * and funnels every way of signing in into one finishing step. Guests must first grant permissions
 * through a dialog, and no login choice goes ahead until the agreement checkbox is ticked. WeChat
 * login, phone login and registration run as child screens with request codes 1, 2 and 0, and
 * onActivityResult maps each success to finishWithResult. A loginBySyToken network reply reaches
 * the same step through onTaskPost and handleLoginResult. finishWithResult broadcasts the login,
 * follows the redirect route read in initLoginPage, sets RESULT_OK and leaves.
 */
package com.velralio.android.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.fragment.LoginPrivacyDialog;
import com.velralio.android.auth.utils.ABTestSwitch;
import com.velralio.base.BaseApplication;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.service.PermissionService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.AppFlavorUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.flyco.roundview.RoundFrameLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.urlroute.URLBridge;

import de.greenrobot.event.EventBus;

/**
 * 登录页入口
 */
@RouteNode(path = "/LoginActivity", desc = "登录页入口")
@NBSInstrumented
public class LoginActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Filled in by LoginActivity_ViewBinding, which also routes this view's clicks to onClick.
     */
    @BindView(R.id.fl_we_chat_login_layout)
    RoundFrameLayout wechatLoginLayout;
    /**
     * Gate for both login choices: handleLoginChoice only dispatches while this box is checked,
     * and checking it can also trigger agreePrivacy through the listener set in initLoginPage.
     */
    @BindView(R.id.cb_agree)
    CheckBox agreeCb;
    /**
     * Read from the launching intent in initLoginPage and opened by finishWithResult when not
     * blank. It stays null on the Flutter path and when there is no intent.
     */
    private String redirectRoute;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_login_entry;
    }

    /**
     * Also reached from finishWithResult, so a successful login records this back click event as
     * well as closing the page.
     */
    @Override
    public void back() {
        MVTTools.recordClickEvent("LoginModePage", "back");
        super.back();
    }

    /**
     * Guests see the permission dialog first. Refusing it finishes the screen without building any
     * login UI, and granting it builds the page; other users go straight to initLoginPage.
     */
    @Override
    protected void init() {
        if (BaseAppInfoUtil.isGuest()) {
            PermissionService.getPermissionService().showPermissionDialog(getFragmentManager(), new IActions() {
                @Override
                public void onDenied() {
                    LoginActivity.this.finish();
                }

                @Override
                public void onGranted() {
                    initLoginPage();
                }
            });
        } else {
            initLoginPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled child screen, leaves this page
        // open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 1 is the WeChat screen started by launchWeChatLogin. Its result is not read
                // here, so the shared User login state decides whether the page finishes.
                case 1:
                    if (User.getInstance().isLogin()) {
                        finishWithResult();
                    }
                    break;
                // Code 2 is the phone login screen, where RESULT_OK alone counts as success.
                case 2:
                    finishWithResult();
                    break;
                // Code 0 is registration from openRegister. The result extra is a JSON string, and
                // only loginSucc true finishes the page; for example, loginSucc false keeps it
                // open.
                case 0:
                    if (data != null) {
                        JSONObject result = JSON.parseObject(data.getStringExtra("result"));
                        if (result != null && result.getBooleanValue("loginSucc")) {
                            finishWithResult();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.fl_we_chat_login_layout, R.id.fl_phone_login_layout, R.id.tv_register, R.id.iv_back, R
            .id.tv_secret, R.id.tv_service, R.id.cb_agree})
    void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While isWindowLocked() reports true, the click is dropped after closing the tracing call
        // opened above.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The agreement checkbox id also arrives here but matches no branch; its effect comes from
        // the change listener set in initLoginPage.
        int btnId = v.getId();
        if (btnId == R.id.fl_we_chat_login_layout) {
            handleLoginChoice(btnId);
        } else if (btnId == R.id.fl_phone_login_layout) {
            handleLoginChoice(btnId);
        } else if (btnId == R.id.iv_back) {
            back();
        } else if (btnId == R.id.tv_register) {
            openRegister();
            MVTTools.recordClickEvent("LoginModePage", "registernow");
        } else if (btnId == R.id.tv_secret) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // Terms pages open in the in-app web view, which takes the page address from the url
            // extra.
            intent.putExtra("url", "https://portal.example/app/#/privacyPolicy");
            startActivity(intent);
            MVTTools.recordClickEvent("LoginModePage", "elongprivacypolicy");

        } else if (btnId == R.id.tv_service) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "https://portal.example/app/#/serviceOrder");
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onTaskPost(final ElongRequest elongRequest, final IResponse<?> iResponse) {
        super.onTaskPost(elongRequest, iResponse);
        // A null response, unparsable content or a null parse result ends handling quietly, and
        // parse errors are only logged.
        if (iResponse == null) {
            return;
        }
        JSONObject json = null;
        try {
            // Expects the response to be a StringResponse whose content parses to a JSON object.
            json = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
            return;
        }
        if (json == null) {
            return;
        }
        // The request's AuthApi value selects the handler. Only loginBySyToken is acted on, and
        // only when checkNetworkResponse accepts the reply.
        AuthApi husky = (AuthApi) elongRequest.getOption().getHusky();
        switch (husky) {
            case loginBySyToken:
                if (checkNetworkResponse(json)) {
                    handleLoginResult(json);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends agree=true to the inner privacy agreeStatus route. It is called from the checkbox
     * listener when DeviceInfoUtil.isValidEnvironment returns false.
     */
    private void agreePrivacy() {
        Bundle bundle = new Bundle();
        bundle.putString("agree", "true");
        URLBridge.createInnerRouter("privacy", "agreeStatus").withExtras(bundle).start(this);
    }

    private void openRegister() {
        // Request code 0 ties the registration result to the case 0 branch of onActivityResult.
        RouteCenter.routeUrlWithCode(this, RouteConfig.FlutterMyElongRegister.getRoutePath(), 0);
    }

    private void launchWeChatLogin() {
        Intent intent = new Intent(this, AppFlavorUtils.getWeChatLoginActivityClass());
        // Marks the WeChat flow as started from login before launching it. Request code 1 brings
        // its result back through onActivityResult.
        WXSharedPreferencesTools.getInstance().setFromLogin(this, true);
        startActivityForResult(intent, 1);
    }

    private void initLoginPage() {
        // With the switch on, the Flutter login page replaces this one and this activity finishes
        // at once, so onDestroy still posts its login or cancel event.
        if (ABTestSwitch.isFlutterAbEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("route", "myelong/login");
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(this);
            finish();
        } else {
            statusBarHeightView = (StatusBarHeightView) findViewById(R.id.elong_statusbar);
            initFullScreen(true, -1);
            if (getIntent() != null) {
                redirectRoute = getIntent().getStringExtra(CommonConstants.routeUrlKey);
            }
            MVTTools.recordShowEvent("LoginModePage");
            // Only a change to checked is handled, and unchecking does nothing. The check made by
            // the privacy dialog's onGranted in handleLoginChoice also lands here.
            agreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        if (!DeviceInfoUtil.isValidEnvironment(LoginActivity.this)) {
                            agreePrivacy();
                        }
                    }
                }
            });
        }
    }

    /**
     * 微信是否安装
     */
    private boolean isWeChatInstalled() {
        // Registers the app ID with the WeChat API before asking whether WeChat is installed; a
        // new API object is created on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID);
        api.registerApp(AppConstants.WX_APP_ID);

        return api.isWXAppInstalled();
    }

    private void sendLoginBroadcast() {
        Intent bIntent = new Intent();
        // This is a local broadcast, so only receivers registered in this process for this action
        // get it.
        bIntent.setAction("com.dp.elong.broadcast.action.login");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(bIntent);
    }

    private void finishWithResult() {
        // The order is: broadcast, then redirect, then RESULT_OK is set before back() closes the
        // screen, so the caller sees success.
        sendLoginBroadcast();
        if (!StringUtils.isBlankString(redirectRoute)) {
            RouteCenter.routeUrl(this, redirectRoute);
        }
        setResult(Activity.RESULT_OK);
        back();
    }

    private void handleLoginChoice(int btnId) {
        // Without agreement, the privacy dialog appears. Granting it only ticks the box, so the
        // user must tap the login button again to continue.
        if (!agreeCb.isChecked()) {
            LoginPrivacyDialog.newInstance(new IActions() {
                @Override
                public void onGranted() {
                    agreeCb.setChecked(true);
                }
            }).show(getFragmentManager(), "LoginPrivacyDialog");
        } else {
            dispatchLoginMode(btnId);
        }
    }

    private void dispatchLoginMode(int btnId) {
        if (btnId == R.id.fl_we_chat_login_layout) {
            // WeChat login needs the WeChat app; without it a centred toast appears and nothing is
            // launched or recorded.
            if (!isWeChatInstalled()) {
                ToastUtil.showCenter(this, getString(R.string.aa_weixin_install_login_warning));
            } else {
                launchWeChatLogin();
                MVTTools.recordClickEvent("LoginModePage", "wechatlogin");
            }
        } else if (btnId == R.id.fl_phone_login_layout) {
            // Request code 2 sends the phone login result to onActivityResult.
            startActivityForResult(new Intent(this, AccountLoginActivity.class), 2);
            MVTTools.recordClickEvent("LoginModePage", "phonenumberlogin");
        }
    }

    private void handleLoginResult(JSONObject result) {
        // Stores the returned user info, marks the login as not dynamic and asks any open
        // WebViewActivity to refresh. finishWithResult runs even when result is null.
        if (result != null) {
            WebViewActivity webViewActivity = WebViewActivity.getInstance();
            if (webViewActivity != null) {
                webViewActivity.refreshLoginState();
            }
            User.getInstance().updateSecurityUserInfo(result);
            User.getInstance().setDynamicLogin(false);
        }
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the work done during creation falls inside
        // it.
        NBSTraceEngine.startTracing(LoginActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A route held by LoginInterceptor goes on or stops once this page closes; the interceptor
        // reads the login state itself, the event only wakes it.
        EventBus.getDefault().post(User.getInstance().isLogin() ? "login" : "cancel");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginActivity.class.getName());
        super.onStop();
    }

    public interface OtherMethodLogin {
    }


}
