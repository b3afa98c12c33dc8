/*
 * Asks for the cash-account password in a plain text field and verifies it together with the order
 * id and business type, finishing with RESULT_OK on success. initLocalData reads the password
 * flag, order id and business type from the launching intent, and initViewByLocalData shows either
 * the set-password prompt or the input layout. The pay button in onClick, or a password handed
 * back through onActivityResult, leads to submitPassword. The verify response returns through
 * onTaskPost and processTask. On a server error, handleVerifyError swaps to the reset view and
 * keeps the typed text in lastPassword so the retry button can restore it.
 */
package com.velralio.payment.paymethod.cashpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.payment.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.velralio.payment.utils.UserClientUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * The screens are layouts swapped in with setContentView rather than separate pages, and each show
 * method rebinds only the views of its own layout.
 */
@NBSInstrumented
public class CashPayForCreditLiveActivity extends
        BaseNetActivity<IResponse<?>> {
    private EditText passwordEt;
    private ImageView closeIconIv;
    private String orderId;
    /**
     * It is -1 when the extra is missing. submitPassword sends its decimal string, which is "-1"
     * in that case.
     */
    private int bizType;

    /**
     * 是否存在支付密码
     */
    private boolean existPaymentPassword;
    private TextView setPwdTv;
    private TextView setPwdCancelTv;
    private TextView resetPwdMessageTv;
    private View resetPwdForgetTv;
    /**
     * Text of the field when the last verify failed, restored by the retry button. It is null
     * until a failure, and the retry branch restores it only when isNotEmpty holds.
     */
    private String lastPassword; // 之前输入的密码
    private AndroidLWavesTextView payButton;
    private TextView resetPwdRetryTv;

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        Intent intent = getIntent();
        existPaymentPassword = intent.getBooleanExtra("existPaymentPassword",
                false);
        orderId = intent.getStringExtra("orderId"); // 订单id
        bizType = intent.getIntExtra("bizType", -1); // 支付业务类型
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        if (!existPaymentPassword) {
            showSetPwdView();
        } else {
            showPwdInputView();
        }
    }

    /**
     * Inflates a fresh input layout, so the field starts out empty. Callers that need text in it
     * (retry, activity results) set it after this call.
     */
    private void showPwdInputView() {
        setContentView(R.layout.pm_payment_cashpay_for_creditlive_activity);
        // 初始化界面
        passwordEt = (EditText) findViewById(R.id.ca_pwd);
        payButton = (AndroidLWavesTextView) findViewById(R.id.ca_pay_button);
        closeIconIv = (ImageView) findViewById(R.id.ca_pwd_close_icon_iv);
        findViewById(R.id.ca_pay_pop_layout).setOnClickListener(this);
        closeIconIv.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * Shown after a failed verify. handleVerifyError writes its message view right after calling
     * this.
     */
    private void showResetPwdView() {
        setContentView(R.layout.pm_payment_cashpay_activity_capwd_reset);
        resetPwdMessageTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_message_tv);
        resetPwdForgetTv = findViewById(R.id.payment_capay_reset_pwd_forget_tv);
        resetPwdRetryTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_retry_tv);
        findViewById(R.id.dialog_container_layout).setOnClickListener(this);

        resetPwdForgetTv.setOnClickListener(this);
        resetPwdRetryTv.setOnClickListener(this);
    }

    private void showSetPwdView() {
        setContentView(R.layout.pm_payment_cashpay_activity_capwd_set);
        setPwdTv = (TextView) findViewById(R.id.payment_capay_set_pwd_tv);
        setPwdCancelTv = (TextView) findViewById(R.id.payment_capay_set_pwd_cancel_tv);

        setPwdTv.setOnClickListener(this);
        setPwdCancelTv.setOnClickListener(this);
        findViewById(R.id.dialog_container_layout).setOnClickListener(this);
    }

    @Override
    public void back() {
        PaymentCountlyUtils.logBackClick("paymentCashPage");
        super.backFadeOut();
    }


    /**
     * Sends the password with bizType as a string and with orderId. The empty check matters on the
     * onActivityResult path, because onClick already checks before calling here.
     */
    protected void submitPassword(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            PaymentUtil.showDialog(this, this.getString(R.string.payment_cash_set_pwd_noinput));
            return;
        }
        CashPayUtil.verifyCashAccountPwdForCreditLive(this, pwd,
                String.valueOf(bizType), orderId);
        PaymentCountlyUtils.logSpotClick("paymentCashPage", "confirmuse");
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Early exit on a locked window or a null view; onClickEventExit is still called so it
        // stays paired with the enter.
        if (isWindowLocked() || view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(view);
        int viewId = view.getId();

        // The confirm branch returns early on empty input, so it calls onClickEventExit itself.
        if (viewId == R.id.ca_pay_button) {
            // 确认支付按钮
            String inputCapwd = passwordEt.getText().toString().trim();
            if (StringUtils.isEmpty(inputCapwd)) {
                PaymentUtil.showDialog(this, this.getString(R.string.payment_cash_set_pwd_noinput));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            submitPassword(inputCapwd);

        }

        else if (viewId == R.id.ca_pwd_close_icon_iv) {
            // 关闭按钮
            back();
        } else if (viewId == R.id.payment_capay_reset_pwd_forget_tv) {
            // 忘记密码
            RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongRevisePayPassword.getRoutePath());
            // The input layout is rebuilt after opening the revise-password route, so returning
            // here shows an empty field.
            showPwdInputView();
            PaymentCountlyUtils.logSpotClick("paymentCashPage", "ca_forgetpassword");
        } else if (viewId == R.id.payment_capay_reset_pwd_retry_tv) {
            // 重新输入
            showPwdInputView();
            // Puts the text from the failed attempt into the newly inflated field, or leaves the
            // field empty.
            passwordEt.setText(StringUtils.isNotEmpty(lastPassword) ? lastPassword
                    : "");
        } else if (viewId == R.id.payment_capay_set_pwd_tv) {
            // 设置支付密码
            Intent intent = CAPwdResetClientUtil.getClient().getCAPwdIntent(this);
            if (intent != null) {
                intent.putExtra("isFromPayment", true);
                // Request code 6 is what onActivityResult checks after the set-password flow.
                startActivityForResult(intent, 6);
            } else {
                PaymentUtil.showToastByFlag(this, this.getString(R.string.payment_cannot_get_myelong_resetpassword), true);
            }
            PaymentCountlyUtils.logSpotClick("paymentCashPage", "ca_firstsetpassword");
        } else if (viewId == R.id.payment_capay_set_pwd_cancel_tv) {
            // 取消退出支付流程
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 6: {
                // Once a password exists the input view is shown. The field is filled and submitted
                // only if the flow returned a non-empty "payment_reset_pwd_recorder".
                if (UserClientUtil.isCashAccountPwdSet()) {
                    existPaymentPassword = true;
                    showPwdInputView();
                }
                if (data != null && !PaymentUtil.isEmptyValue(data.getStringExtra("payment_reset_pwd_recorder"))) {
                    // 设置完成流程未完成
                    showPwdInputView();
                    // The returned value is placed in the field, the cursor is moved to its end
                    // and hidden, and the value is submitted at once without a press of the pay
                    // button.
                    passwordEt.setText(data
                            .getStringExtra("payment_reset_pwd_recorder"));
                    passwordEt.setSelection(passwordEt.getText().length());
                    passwordEt.setCursorVisible(false);
                    submitPassword(passwordEt.getText().toString().trim());
                }
                break;
            }
            // Code 7 works the same way: a non-empty returned value is filled in and submitted
            // straight away, and nothing happens otherwise.
            case 7: {
                if (data != null && !PaymentUtil.isEmptyValue(data.getStringExtra("payment_reset_pwd_recorder"))) {
                    // 重置完成流程未完成
                    showPwdInputView();// 重置完成流程未完成 继续输入密码
                    passwordEt.setText(data
                            .getStringExtra("payment_reset_pwd_recorder"));
                    passwordEt.setSelection(passwordEt.getText().length());
                    passwordEt.setCursorVisible(false);
                    submitPassword(passwordEt.getText().toString().trim());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CashPayForCreditLiveActivity.class.getName());
        super.onResume();
        PaymentCountlyUtils.logPageOpen("paymentCashPage",
                CashPayForCreditLiveActivity.class.getSimpleName());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onTaskPost(ElongRequest mRequst,
                           IResponse<?> response) {
        // processTask runs before the base handling, so a successful verify has already called
        // finish when super.onTaskPost runs.
        processTask(mRequst, response);
        super.onTaskPost(mRequst, response);
    }

    public void processTask(ElongRequest mRequst,
                            IResponse<?> response) {
        if (mRequst == null || response == null) {
            return;
        }
        try {
            // Only requests whose Husky value is a PaymentApi constant are handled; this check
            // guards the cast in the switch.
            if (!mRequst.getOption().getHusky().getClass()
                    .equals(PaymentApi.class))
                return;
            if (JSON.parseObject(response.toString()).getBooleanValue(
                    "jsonHelperError")) {
                PaymentUtil.showToastByFlag(this, this.getString(R.string.payment_network_error), true);
                return;
            }
            switch ((PaymentApi) (mRequst.getOption().getHusky())) {
                case myelong_verifyCashAccountPwdForCreditLive:
                    // A true result covers both a server error (after the reset view is shown) and
                    // an unparsable response (after a dialog), so neither reaches the success
                    // check.
                    if (handleVerifyError(response.toString())) {
                        return;
                    }
                    if (JSONObject.parseObject(response.toString())
                            .getBooleanValue("IsSuccess")) {
                        // On success the launching intent itself is passed back as result data
                        // with RESULT_OK.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    } else {
                        PaymentUtil.showDialog(this, this.getString(R.string.payment_cash_set_pwd_error));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            PaymentLogWriter.logException2("BaseActivity", "", e);
        }
    }

    /**
     * Returns true when the caller should stop. The field text is read after the reset layout is
     * set: passwordEt still refers to the input view from the earlier layout, because
     * showResetPwdView does not rebind it.
     */
    public boolean handleVerifyError(String result) {
        String defaultErrorMessage = this.getString(R.string.payment_capwd_error);
        try {
            JSONObject josnObject = JSON.parseObject(result);
            if (josnObject.getBooleanValue("IsError")) {
                String msgString = josnObject.getString("ErrorMessage");
                msgString = !PaymentUtil.isEmptyValue(msgString) ? josnObject
                        .getString("ErrorMessage") : defaultErrorMessage;
                showResetPwdView();
                lastPassword = passwordEt.getText().toString();
                resetPwdMessageTv.setText(msgString);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            PaymentUtil.showDialog(this, defaultErrorMessage);
            return true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes close the page through back() and are always reported as
        // consumed.
        back();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CashPayForCreditLiveActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CashPayForCreditLiveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told about start and stop before the super calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(CashPayForCreditLiveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CashPayForCreditLiveActivity.class.getName());
        super.onStop();
    }
}
