/*
 * Hosts the login screen: a non-swipeable pager with SMS-code login at position 0 and password
 * login at position 1. On init it requests the server's supported login level; the reply arrives
 * through onTaskPost and may lock the screen to SMS login. currentPage is the shared state:
 * clicks, pager callbacks, the level reply, auto-login and cancel all set it, move the pager, then
 * call updateLoginWayUi to sync labels and visibility. Login outcomes arrive from the fragments
 * through LoginInteractionListener or from started screens through onActivityResult, and a success
 * closes the screen with RESULT_OK.
 */
package com.velralio.android.auth.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.adapter.FragmentAdapter;
import com.dp.android.ui.pageradapter.FragmentPagerAdapter;
import com.velralio.android.auth.fragment.PwdLoginFragment;
import com.velralio.android.auth.fragment.SmsLoginFragment;
import com.velralio.android.auth.fragment.SmsLoginStepOneFragment;
import com.velralio.android.auth.interfaces.LoginInteractionListener;
import com.velralio.android.auth.ui.AutoHeightViewPager;
import com.velralio.android.auth.utils.ABTestSwitch;
import com.velralio.android.auth.utils.UpdateUserInfoUtil;
import com.velralio.activity.others.LoginForgetPasswordNewActivity;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录注册页面
 */
@NBSInstrumented
public class AccountLoginActivity extends BaseVolleyActivity<IResponse<?>> implements LoginInteractionListener {
    /**
     * Switch labels name the way the user would switch to, not the current one: SWITCH_SMS_LOGIN
     * is shown while the password page is showing.
     */
    private static final String SWITCH_SMS_LOGIN = "验证码登录";
    private static final String SWITCH_PWD_LOGIN = "账号密码登录";
    /**
     * These values double as pager positions and match the order in which initPager adds the
     * fragments.
     */
    private static final int PWD_LOGIN = 1;
    private static final int SMS_LOGIN = 0;
    @BindView(R.id.iv_back)
    ImageView backBtn;
    @BindView(R.id.tv_register)
    TextView registerBtn;
    @BindView(R.id.vp_container)
    AutoHeightViewPager viewPager;
    @BindView(R.id.rl_switch_container)
    View switchContainerLayout;
    @BindView(R.id.tv_forget_pwd)
    TextView forgetPwdTv;
    @BindView(R.id.tv_switch_login_way)
    TextView loginSwitchTv;
    @BindView(R.id.login_tips)
    TextView loginTips;

    private Fragment smsLoginFragment;
    private PwdLoginFragment pwdLoginFragment;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentPage = SMS_LOGIN;
    /**
     * Login level from the server, where 3 restricts login to SMS codes; it stays 0 until the
     * reply is applied.
     */
    private int securityLevel = 0x0;
    private boolean autoLoginHandled = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_login;
    }

    @Override
    protected void init() {
        statusBarHeightView = (StatusBarHeightView) findViewById(R.id.elong_statusbar);
        initFullScreen(true, -1);
        initViews();
        MVTTools.recordShowEvent("LoginPage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the register route and 4 the forget-password screen, while 1 to 3
        // are taken as a finished login.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // The register route returns a JSON string under "result", and only
                        // loginSucc true closes this screen as logged in. Unlike codes 1 to 3,
                        // this path does not call onLoginSuccess, so user data is not refreshed
                        // here.
                        JSONObject jsonObject = JSON.parseObject(data.getStringExtra("result"));
                        if (jsonObject != null && jsonObject.getBooleanValue("loginSucc")) {
                            setResult(RESULT_OK);
                            back();
                        }
                    }
                    break;
                case 1:
                    onLoginSuccess();
                    break;
                case 2:
                    onLoginSuccess();
                    break;
                case 3:
                    onLoginSuccess();
                    break;
                case 4:
                    if (data != null) {
                        String loginNumber = data.getStringExtra("loginNumber");
                        if (!TextUtils.isEmpty(loginNumber)) {

                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_switch_login_way})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            MVTTools.recordClickEvent("LoginPage", "back");
            back();
        } else if (id == R.id.tv_register) {
            openRegister();
            MVTTools.recordClickEvent("LoginPage", "newuserregistration");

        } else if (id == R.id.tv_forget_pwd) {
            openForgetPassword("");
            MVTTools.recordClickEvent("LoginPage", "forgetpassword");

        } else if (id == R.id.tv_switch_login_way) {
            // The event is recorded for the page being left, before currentPage flips.
            if (currentPage == SMS_LOGIN) {
                MVTTools.recordClickEvent("userLoginPage1", "accountpasswordlogin");
            } else if (currentPage == PWD_LOGIN) {
                MVTTools.recordClickEvent("LoginPage", "verificationcodelogin");

            }
            // Flips between the two positions: 0 becomes 1 and 1 becomes 0.
            currentPage = Math.abs(currentPage - 1);
            viewPager.setCurrentItem(currentPage);
            updateLoginWayUi();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain, so auto-login or test-account filling does not
        // repeat.
        if (!hasFocus || autoLoginHandled) {
            return;
        }
        autoLoginHandled = true;
        boolean autoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
        final String no = getIntent().getStringExtra("autoLoginNo");
        final String password = getIntent().getStringExtra("autoLoginPwd");
        // The intent extra isAutoLogin chooses between filling the passed credentials and, on
        // internal builds, filling the stored test account.
        if (autoLogin) {
            autoLogin(no, password);
        } else {
            fillAutoTestAccount();
        }
    }

    @Override
    public void onTaskPost(ElongRequest httpRequest, IResponse<?> response) {
        super.onTaskPost(httpRequest, response);
        if (response == null) {
            return;
        }
        JSONObject httpResponse;
        try {
            httpResponse = (JSONObject) JSON.parse(((StringResponse)
                    response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        if (httpResponse == null) {
            return;
        }
        AuthApi husky = (AuthApi) httpRequest.getOption().getHusky();
        switch (husky) {
            case loginSecurityLevel:
                // checkNetworkResponse from the base activity decides whether the reply counts as
                // a success before the level is applied.
                if (checkNetworkResponse(httpResponse)) {
                    applySecurityLevel(httpResponse);
                }
                break;
        }
    }



    /**
     * Request code 0 ties the register flow's result to case 0 of onActivityResult.
     */
    private void openRegister() {
        RouteCenter.routeUrlWithCode(this, RouteConfig.FlutterMyElongRegister.getRoutePath(), 0);

    }

    private void initViews() {
        requestSecurityLevel();
        initPager();
        loginTips.setText(String.format("欢迎来到%s", AppInfoUtil.getAppLabelFromApp()));
    }

    /**
     * Looks up fragments the manager already holds under the pager's tags, such as after the
     * activity is recreated, so a restored fragment is reused instead of a second copy being
     * added.
     */
    private void initPager() {
        FragmentManager frgManager = getFragmentManager();
        // 尝试从FragmentManager中恢复已有的fragment
        smsLoginFragment = frgManager.findFragmentByTag("android:switcher:"
                + viewPager.getId() + ":0");
        pwdLoginFragment = (PwdLoginFragment) frgManager.findFragmentByTag("android:switcher:"
                + viewPager.getId() + ":1");
        // The A/B switch picks the SMS page variant only when no fragment was restored; a restored
        // fragment keeps its type.
        if (smsLoginFragment == null) {
            if (ABTestSwitch.isLoginAbEnabled()) {
                smsLoginFragment = new SmsLoginStepOneFragment();
            } else {
                smsLoginFragment = new SmsLoginFragment();
            }
        }
        fragments.add(smsLoginFragment);
        if (pwdLoginFragment == null) {
            pwdLoginFragment = new PwdLoginFragment();
        }
        fragments.add(pwdLoginFragment);

        pagerAdapter = new FragmentAdapter(getFragmentManager(), fragments);
        viewPager.setScrollble(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Keeps currentPage in step whenever the pager changes page, including after
                // setCurrentItem.
                currentPage = position;
                updateLoginWayUi();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        // Internal builds keep both pages alive and open on the password page.
        if (IConfig.isInternalBuild()) {
            viewPager.setOffscreenPageLimit(2);
            currentPage = PWD_LOGIN;
            viewPager.setCurrentItem(currentPage);
        }
        // Setting the current item to the page already shown does not fire onPageSelected, so the
        // UI is refreshed directly here.
        updateLoginWayUi();
    }

    private void requestSecurityLevel() {
        JSONObject reqObj = new JSONObject();
        // The reply is handled in onTaskPost under the loginSecurityLevel case.
        reqObj.put("channel", "3");

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(reqObj);
        requestHttp(requestOption, AuthApi.loginSecurityLevel, StringResponse.class, false);
    }


    /**
     * Hides the row when both of its children are hidden, e.g. on the SMS page (forget-password
     * gone) after a level-3 reply (switch gone).
     */
    private void updateSwitchVisibility() {
        if (forgetPwdTv.getVisibility() == View.VISIBLE
                || loginSwitchTv.getVisibility() == View.VISIBLE) {
            switchContainerLayout.setVisibility(View.VISIBLE);
        } else {
            switchContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored test account as "account,password"; e.g. "user,secret" fills the password
     * page. A value without a comma or with a blank part is ignored, and any fields after the
     * second are dropped.
     */
    private void fillAutoTestAccount() {
        if (IConfig.isInternalBuild()) {
            String autoAcoount = Utils.getAutoTestAccount(this);
            if (StringUtils.isValidString(autoAcoount)) {
                String[] accounts = autoAcoount.split(",");
                if (accounts.length > 1) {
                    String phoneNo = accounts[0];
                    String pwd = accounts[1];
                    if (!StringUtils.isBlankString(phoneNo)
                            && !StringUtils.isBlankString(pwd)) {
                        pwdLoginFragment.setAccount(phoneNo, pwd);
                    }
                }

            }
        }
    }

    /**
     * Only the forget-password link and the switch label follow the page here; applySecurityLevel
     * and onLoginCancel set the switch's visibility.
     */
    private void updateLoginWayUi() {

        switch (currentPage) {
            case SMS_LOGIN:
                forgetPwdTv.setVisibility(View.GONE);
                loginSwitchTv.setText(SWITCH_PWD_LOGIN);
                break;
            case PWD_LOGIN:
                forgetPwdTv.setVisibility(View.VISIBLE);
                loginSwitchTv.setText(SWITCH_SMS_LOGIN);
                break;
            default:
                break;
        }
        updateSwitchVisibility();
    }


    private void openForgetPassword(String no) {
        Intent intent = new Intent(AccountLoginActivity.this, LoginForgetPasswordNewActivity.class);
        if (!StringUtils.isBlankString(no)) {
            intent.putExtra("phoneNumber", no);
        }
        // Request code 4 routes the result to case 4 of onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * Called through LoginInteractionListener and by onActivityResult for codes 1 to 3.
     */
    @Override
    public void onLoginSuccess() {
        UpdateUserInfoUtil.refreshUserData();
        setResult(RESULT_OK);
        back();
    }

    @Override
    public void onLoginError(String message) {
        openRegister();
    }

    /**
     * Returns to the SMS page and hides the switch, leaving SMS login as the only way offered.
     */
    @Override
    public void onLoginCancel() {
        currentPage = SMS_LOGIN;
        viewPager.setCurrentItem(currentPage);
        loginSwitchTv.setVisibility(View.GONE);
        updateLoginWayUi();
    }

    /**
     * A missing level reads as 0 through getIntValue and so allows switching, as does any value
     * other than 3.
     */
    private void applySecurityLevel(JSONObject response) {
        if (response != null) {
            try {
                securityLevel = response.getIntValue("level");
                if (3 == securityLevel) {
                    //只能手机验证码登录
                    currentPage = SMS_LOGIN;
                    viewPager.setCurrentItem(currentPage);
                    loginSwitchTv.setVisibility(View.GONE);
                } else {
                    //支持切换
                    loginSwitchTv.setVisibility(View.VISIBLE);
                }
                updateLoginWayUi();
            } catch (Exception e) {
                LogWriter.logExceptionWithCode("PluginBaseActivity", -2, e);
            }
        }
    }

    private void autoLogin(String no, String pwd) {
        // Auto-login applies only while password login is allowed; if the level reply has not
        // arrived yet, securityLevel is still 0 and the check passes.
        if (securityLevel < 3) {
            currentPage = PWD_LOGIN;
            viewPager.setCurrentItem(currentPage);
            updateLoginWayUi();
            pwdLoginFragment.setAccount(no, pwd);
        }
    }

    /**
     * Each lifecycle override only wraps the super call in NBS tracing calls, with the begin call
     * before it and the end call after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AccountLoginActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AccountLoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountLoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountLoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountLoginActivity.class.getName());
        super.onStop();
    }
}
