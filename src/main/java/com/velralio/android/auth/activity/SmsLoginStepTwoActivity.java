/*
 * Runs the second step of SMS-code login. It takes the country code and phone number from the
 * intent and requests a code unless one was sent less than 60 s ago, which it checks against a
 * stored timestamp. It then counts down on the resend button and sends a login request once the
 * code input is complete. Responses come back in onTaskPost and are told apart by their AuthApi
 * value. A successful code request stores the send time and starts a 60 s timer. A login response
 * first goes through the error-code dialogs and then handleLoginResponse, which saves the account,
 * updates the User and finishes with RESULT_OK. The timer is cancelled in onPause and rebuilt from
 * the stored timestamp in onResume.
 */
package com.velralio.android.auth.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.ui.LoginLoadingDialog;
import com.velralio.android.auth.ui.VerificationCodeInput;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 发送验证码 并登陆 界面
 */
@NBSInstrumented
public class SmsLoginStepTwoActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Shows either where the code was sent or the notice that only one code is allowed per 60 s.
     */
    @BindView(R.id.tv_sms_send_tips)
    TextView smsSendTipsTv;

    /**
     * 验证码输入框
     */
    @BindView(R.id.vci_sms_code)
    VerificationCodeInput smsCodeEt;

    /**
     * 验证码倒计时
     */
    @BindView(R.id.tv_get_sms_code)
    TextView getSmsCodeTv;
    /**
     * Null until the first countdown starts. A new instance replaces it each time a countdown is
     * started.
     */
    private TimeCount countDownTimer;

    /**
     * 区号
     */
    private String countryCode;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 验证码登录请求的加载框
     */
    private LoginLoadingDialog loadingDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_sms_login_step_two;
    }

    @Override
    protected void init() {
        statusBarHeightView = (StatusBarHeightView) findViewById(R.id.elong_statusbar);
        initFullScreen(true, -1);

        loadingDialog = new LoginLoadingDialog(this);
        setupCodeListener();
        // Runs after the input listener is set. This call may close the screen when the phone
        // number is blank, and otherwise it may send the first code request.
        readIntentExtras();
        MVTTools.recordShowEvent("LoginGetCodePage");
    }

    @Override
    protected void onPause() {
        // A cancelled CountDownTimer never calls onFinish; onResume makes up for that.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(SmsLoginStepTwoActivity.class.getName());

        super.onResume();
        // The timer is rebuilt from the stored send time. For example, if the code was sent 20 s
        // ago, remaining is 40000 and a 40 s timer starts. When no time is left but a timer
        // exists, onFinish is called directly so that the resend button is enabled again.
        long remainingMillis = getRemainingResendMillis();
        if (remainingMillis > 0) {
            countDownTimer = new TimeCount(remainingMillis, 1000);
            countDownTimer.start();
        } else if (countDownTimer != null) {
            countDownTimer.onFinish();
        }

        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);

        // The husky value is the AuthApi constant the request was sent with, and it tells the two
        // requests apart.
        AuthApi husky = (AuthApi) request.getOption().getHusky();
        switch (husky) {
            case validCodeLoginV2:
                // When the login request fails, the loader is hidden and the input is cleared so
                // that the user can type the code again.
                loadingDialog.dismiss();
                smsCodeEt.reset();
                break;
            default:
                break;
        }

    }

    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);

        if (null == response) {
            return;
        }

        JSONObject rspObj;
        try {
            // Both requests ask for StringResponse, so the body is read as a string and parsed. A
            // parse failure is logged and the response is dropped.
            StringResponse sPost = (StringResponse) response;
            String content = sPost.getContent();
            rspObj = (JSONObject) JSON.parse(content);
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }

        AuthApi husky = (AuthApi) request.getOption().getHusky();
        switch (husky) {
            case mobileValidCode: {
                boolean response1 = checkNetworkResponse(rspObj);
                if (response1) {
                    // 保留 发送验证码的时间
                    saveSendTime();

                    // The timer ticks once per second for 60000 ms, and onTick disables the button
                    // until onFinish runs.
                    countDownTimer = new TimeCount(60000, 1000);
                    countDownTimer.start();
                    String areaCode = countryCode;
                    // A blank country code is shown as 86, while the request itself used the empty
                    // code.
                    if (StringUtils.isBlankString(areaCode)) {
                        areaCode = "86";
                    }
                    smsSendTipsTv.setText(String.format("验证码已发送至 +%s %s", areaCode, phoneNumber));
                    smsCodeEt.requestInputFocus();
                }
            }
            break;
            case validCodeLoginV2: {
                loadingDialog.dismiss();
                // IsError only clears the input. Error codes are still examined next, whatever its
                // value.
                if (rspObj.getBooleanValue("IsError")) {
                    smsCodeEt.reset();
                }
                String errorCode = rspObj.getString("ErrorCode");
                String errorMsg = rspObj.getString("ErrorMessage");
                // Codes that get a dialog stop here. Any other code goes on to
                // handleLoginResponse, which still requires checkNetworkResponse to pass.
                if (handleErrorCode(errorCode, errorMsg))
                    return;
                handleLoginResponse(rspObj);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_get_sms_code})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        int vId = view.getId();
        if (vId == R.id.tv_get_sms_code) {
            resendSmsCode();
        }

    }

    /**
     * 重新发送验证码
     */
    private void resendSmsCode() {
        // The button is enabled only after onFinish, so clicks during the countdown send nothing.
        if (getSmsCodeTv.isEnabled()) {
            requestSmsCode();
            smsCodeEt.reset();
            MVTTools.recordClickEvent("LoginGetCodePage", "resendverificationcode");
        }
    }

    /**
     * 验证码重发倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSmsCodeTv.setText("重新发送验证码");
            getSmsCodeTv.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSmsCodeTv.setEnabled(false);
            // Whole seconds come from integer division; for example, 45300 ms shows as "45".
            String text = String.format("%s 秒后重新获取验证码", millisUntilFinished / 1000);
            getSmsCodeTv.setText(text);
        }
    }

    /**
     * 处理登陆返回数据
     */
    @SuppressWarnings("deprecation")
    private void handleLoginResponse(JSONObject rspObj) {
        boolean isSuccess = checkNetworkResponse(rspObj);
        if (isSuccess) {
            // Stops the countdown on success so that it no longer updates the button.
            if (countDownTimer != null)
                countDownTimer.cancel();

            // Refreshes the login state of the web view activity if an instance exists.
            WebViewActivity activity = WebViewActivity.getInstance();
            if (activity != null) {
                activity.refreshLoginState();
            }
            // Only numbers made of 1, one digit and then nine more digits, such as 13812345678,
            // are saved in encrypted form. For any other number the saved account is cleared to an
            // empty string.
            boolean isMobile = ElongValidator.checkStringWithRegex(phoneNumber, "^(1[0-9])\\d{9}");
            if (isMobile) {
                // 保留账号
                PreferencesUtil.putString("login.account", Utils.encryptAndEncoding(phoneNumber), this);
            } else {
                PreferencesUtil.putString("login.account", "", this);
            }

            User user = User.getInstance();
            user.updateSecurityUserInfo(rspObj);
            user.setDynamicLogin(true);

            // An auto-registered account first sees an info dialog, and finishWithSuccess runs
            // only when that dialog is confirmed.
            final boolean isAutoRegister = rspObj.getBooleanValue("autoRegist");
            if (isAutoRegister) {
                Utils.showInfo(this, "设置初始密码", "已完成注册，稍后可在“我的->设置->账号与安全”中设置初始密码。", R.string.aa_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p0, int p1) {
                        finishWithSuccess();
                    }
                });
            } else {
                finishWithSuccess();
            }
        }
    }

    /**
     * 登录成功事件, 关闭登录界面
     */
    private void finishWithSuccess() {
        // RESULT_OK is set before back() so that the caller sees a successful login.
        setResult(RESULT_OK);
        back();
    }

    /**
     * 根据错误码弹出提示, 已处理时返回 true
     */
    protected boolean handleErrorCode(String code, String msg) {
        // Three codes produce a dialog with the server message: 12007 adds a title and 12005 uses
        // a different button text. A null code is mapped to "" because a switch on a null String
        // throws. Any unlisted code returns false without a dialog.
        boolean remind = true;
        String title = null;
        int pRes = R.string.aa_confirm;
        switch (code == null ? "" : code) {
            case "12006": {
                pRes = R.string.aa_confirm;
                MVTTools.recordClickEvent("LoginGetCodePage", "confirm");
            }
            break;
            case "12007": {
                title = "密码不正确";
                pRes = R.string.aa_confirm;
            }
            break;
            case "12005": {
                pRes = R.string.aa_know;
            }
            break;
            default:
                remind = false;
                break;
        }
        if (remind) {
            Utils.showInfo(this, title, msg, pRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return remind;
    }

    /**
     * 读取 传递的参数
     */
    private void readIntentExtras() {
        // A missing area code becomes "" so that the later concatenation does not produce a "null"
        // prefix.
        countryCode = getIntent().getStringExtra("acCode");
        if (countryCode == null) {
            countryCode = "";
        }
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (StringUtils.isBlankString(phoneNumber)) {
            ToastUtil.show("手机号错误");
            SmsLoginStepTwoActivity.this.back();
        }

        // 保证 60s 才能发送下一个 验证码
        if (getRemainingResendMillis() <= 0) {
            requestSmsCode();
        } else {
            smsCodeEt.requestInputFocus();
            smsSendTipsTv.setText("60s内仅允许发送一次，请填写最新的验证码");
        }
    }

    /**
     * 设置验证码 输入框 监听事件
     */
    private void setupCodeListener() {

        // onComplete receives the full code once the input is filled, and it starts the login
        // right away.
        smsCodeEt.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // 输入完成，执行登陆操作
                loginWithValidCode(content);
                MVTTools.recordClickEvent("LoginGetCodePage", "dp_login");
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode() {

        JSONObject jCode = new JSONObject();
        // The country code and number are joined directly, for example "86" and "13800000000" give
        // "8613800000000"; an empty code leaves just the number.
        jCode.put("mobile", countryCode + phoneNumber);
        jCode.put("type", 1);

        RequestOption option = new RequestOption();
        option.setJsonParam(jCode);
        requestHttp(option, AuthApi.mobileValidCode, StringResponse.class, true);
    }

    /**
     * 验证码 登陆
     *
     * @param validCode 验证码
     */
    private void loginWithValidCode(String validCode) {

        JSONObject jLoginInfo = new JSONObject();
        jLoginInfo.put("mobile", countryCode + phoneNumber);
        jLoginInfo.put("validCode", validCode);
        jLoginInfo.put("channel", "3");

        RequestOption option = new RequestOption();
        option.setJsonParam(jLoginInfo);
        requestHttp(option, AuthApi.validCodeLoginV2, StringResponse.class, false);
        // The loader is shown after the request is sent, and it is dismissed in onTaskPost or
        // onTaskError for validCodeLoginV2.
        loadingDialog.show();
    }

    /**
     * 获取距离可重新发送验证码的剩余时间
     *
     * @return 剩余时间 ms
     */
    private long getRemainingResendMillis() {

        // A value of 0 means no code has been recorded as sent.
        long saveTime = BasePrefUtil.getValueOrDefault("login_sms_save_time", 0L);
        if (saveTime > 0L) {
            long period = 60000L;
            long now = System.currentTimeMillis();
            // A stored time in the future, such as after the clock was set back, yields 0. Worked
            // example: sent 15000 ms ago returns 45000, and sent 70000 ms ago returns 0.
            if (now - saveTime >= 0 && now - saveTime < period) {
                return period - (now - saveTime);
            }
        }
        return 0L;
    }

    /**
     * 保留 验证码 发送时间
     */
    private void saveSendTime() {
        BasePrefUtil.putEncryptedObject("login_sms_save_time", System.currentTimeMillis());
    }

    @Override
    public void back() {
        // Also reached from finishWithSuccess and from the blank-number check, so those paths log
        // the back event too.
        MVTTools.recordClickEvent("LoginGetCodePage", "back");
        super.back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 插入埋点代码
        NBSTraceEngine.startTracing(SmsLoginStepTwoActivity.class.getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(SmsLoginStepTwoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(SmsLoginStepTwoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(SmsLoginStepTwoActivity.class.getName());
        super.onStop();

    }
}
