/*
 * Cash-account payment screen that swaps three layouts inside one activity: a prompt to set a
 * payment password, a six-cell password pad, and a retry/forget screen after a rejected password.
 * initLocalData reads the amount, key, cashier type and password flag from the intent, and
 * initViewByLocalData then picks the set or input layout. Key presses reach onPasswordKeyInput,
 * which fills inputBuffer and the masked cells; at six digits verifyPassword posts an encrypted
 * verifyCaPwd request. The reply comes back through onTaskPost to processTask, which finishes with
 * result code 10 on success or shows the retry layout on failure.
 */
package com.velralio.payment.paymethod.cashpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.customview.KeyBoardView;
import com.velralio.payment.customview.PassWordInputLayout;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.dialogutil.PaymentDialogUtil;
import com.velralio.payment.entity.VerifyNewPwdRequest;
import com.velralio.payment.entity.newpayment.PaymentTimeInfo;
import com.velralio.payment.paytype.PayUtils;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentDateUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.velralio.payment.utils.UserClientUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class NewCashPayActivity extends BaseNetActivity<IResponse<?>> implements
        PassWordInputLayout.InputPwdAllInterface, KeyBoardView.OnClickOutPutItemClick
        , PassWordInputLayout.InputPwdInterface {
    protected TextView setPwdTv;
    protected TextView setPwdCancelTv;
    protected TextView resetPwdMessageTv;
    protected TextView resetPwdForgetTv;
    protected TextView resetPwdRetryTv;
    /**
     * Picks the first layout and gates the timing report in onDestroy; timeInfo exists only after
     * showPwdInputView has run.
     */
    protected boolean existPaymentPassword;
    protected PassWordInputLayout passwordInputLayout;
    protected ImageView closeIcon;
    protected TextView totalPriceTv;
    protected double totalPrice;
    protected Intent intent;
    /**
     * Read from the "key" extra and sent as the key of the password verification request.
     */
    private String payKey;
    private KeyBoardView keyBoardView;
    /**
     * currentTime first holds the page start in milliseconds; onDestroy overwrites it with the
     * elapsed seconds before reporting.
     */
    private PaymentTimeInfo timeInfo;
    /**
     * Read from the "cashierType" extra and added as a header on the verification request.
     */
    private String cashierType;

    private String formatAmount(double amount) {
        return PaymentUtil.formatPrice(amount);
    }

    /**
     * Each call replaces the content view and starts a new empty inputBuffer, so returning from
     * the retry or set screens always begins with no digits entered. It also restarts the timeInfo
     * clock and records the page-show and focus events.
     */
    private void showPwdInputView() {
        setContentView(R.layout.pm_new_new_cashpay_activity);
        inputBuffer = new StringBuffer();
        passwordInputLayout = (PassWordInputLayout) findViewById(R.id.ca_pwd);
        keyBoardView = (KeyBoardView) findViewById(R.id.key_board_view);
        keyBoardView.setOnClickOutPutItemClick(this);
        passwordInputLayout.setInputPwdAllInterface(this);
        totalPriceTv = (TextView) findViewById(R.id.ca_pay_amount_totalprice_tv);
        closeIcon = (ImageView) findViewById(R.id.ca_pwd_close_icon_iv);
        findViewById(R.id.ca_pay_pop_layout).setOnClickListener(this);
        totalPriceTv.setText(formatAmount(totalPrice));
        closeIcon.setOnClickListener(this);
        passwordInputLayout.setInputPWdInterface(this);
        timeInfo = new PaymentTimeInfo();
        timeInfo.setCurrentTime(System.currentTimeMillis());
        timeInfo.setStartTime(PaymentDateUtils.getCurrentDateTime());
        EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("PasswordPage_show", "100336"));
        EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("Password_fill_focus", "100337"));
    }

    /**
     * The views looked up here must exist before parseVerifyResult writes the error text into
     * resetPwdMessageTv, so this layout is always set first.
     */
    private void showResetPwdView() {
        setContentView(R.layout.pm_new_cashpay_activity_capwd_reset);
        resetPwdMessageTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_message_tv);
        resetPwdForgetTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_forget_tv);
        resetPwdRetryTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_retry_tv);
        findViewById(R.id.dialog_container_layout).setOnClickListener(this);
        resetPwdForgetTv.setOnClickListener(this);
        resetPwdRetryTv.setOnClickListener(this);
    }

    /**
     * Shown when no payment password exists; the set button opens the password editor with request
     * code 6, whose result onActivityResult handles.
     */
    private void showSetPwdView() {
        setContentView(R.layout.pm_new_cashpay_activity_capwd_set);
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
     * Called by onPasswordKeyInput once the buffer reaches six digits.
     */
    public void onPasswordComplete() {
        verifyPassword();
    }

    /**
     * A blank buffer shows an error dialog and sends nothing. Otherwise the password is encrypted
     * and sent under PaymentApi.verifyCaPwd, the tag processTask matches to recognise the reply.
     */
    protected void verifyPassword() {
        StringBuffer stringBuffer = this.inputBuffer;
        String pwd = stringBuffer.toString().trim();
        if (StringUtils.isEmpty(pwd)) {
            PaymentDialogUtil.showHttpErrorWithButtons((Context) this, (ElongRequest) null, getString(R.string.payment_cash_set_pwd_noinput),
                    (String) null, "确定", (String) null, (IHttpErrorConfirmListener) null);
            return;
        }
        VerifyNewPwdRequest requset = new VerifyNewPwdRequest();
        requset.setKey(payKey);
        requset.setPayPassword(PaymentUtil.encrypt(pwd));
        PayUtils.addCashierTypeHeader(requset, cashierType);
        requestHttp(requset, PaymentApi.verifyCaPwd, StringResponse.class, true);
        EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("Password_confirm", "100339"));
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected void initLocalData(Bundle bundle) {
        super.initLocalData(bundle);
        this.intent = getIntent();
        totalPrice = this.intent.getDoubleExtra("totalPrice", 0.0);
        payKey = this.intent.getStringExtra("key");
        cashierType = this.intent.getStringExtra("cashierType");
        existPaymentPassword = this.intent.getBooleanExtra("existPaymentPassword", false);
        EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("UseCash", "100335"));
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        if (!existPaymentPassword) {
            showSetPwdView();
        } else showPwdInputView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            default:
                return;
            case 6:
                if (UserClientUtil.isCashAccountPwdSet()) {
                    existPaymentPassword = true;
                }
                showPwdInputView();
                return;
            case 7:
                if ((data != null)
                        && (!PaymentUtil.isEmptyValue(data.getStringExtra("payment_reset_pwd_recorder")))) {
                    showPwdInputView();
                }
                return;
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if ((this.isWindowLocked()) || (view == null)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.ca_pwd_close_icon_iv) {
            back();
        } else if (i == R.id.payment_capay_reset_pwd_forget_tv) {
            RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongRevisePayPassword.getRoutePath());
            showPwdInputView();
        } else if (i == R.id.payment_capay_reset_pwd_retry_tv) {
            showPwdInputView();
        } else if (i == R.id.payment_capay_set_pwd_tv) {
            RouteCenter.routeUrlWithCode(this, RouteConfig.FlutterMyElongRevisePayPassword.getRoutePath(), 6);
        } else if (i == R.id.payment_capay_set_pwd_cancel_tv) {
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (existPaymentPassword) {
            this.timeInfo.setEndTime(PaymentDateUtils.getCurrentDateTime());
            this.timeInfo.setCurrentTime((System.currentTimeMillis() - this.timeInfo.getCurrentTime()) / 1000);
            EventRecorder.recordInfo(PaymentSaviorConfig.paymentEventWithValue("Password_fill_defocus", "100338", JSON.toJSONString(this.timeInfo)));
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NewCashPayActivity.class.getName());
        super.onResume();
        PaymentCountlyUtils.logPageOpen("paymentCashPage", NewCashPayActivity.class.getSimpleName());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        processTask(request, response);
        super.onTaskPost(request, response);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        back();
        return true;
    }

    /**
     * Only replies tagged with a PaymentApi value are handled; a "jsonHelperError" flag in the
     * reply shows a network toast instead. For verifyCaPwd, a false from parseVerifyResult means
     * the password was accepted, so result 10 is set and the activity finishes. A true result
     * leaves the retry layout on screen.
     */
    public void processTask(ElongRequest request, IResponse<?> response) {
        PaymentApi api = null;
        if ((request == null) || (response == null)) {
            return;
        }
        try {
            if (request.getOption().getHusky().getClass().equals(PaymentApi.class)) {
                if (JSON.parseObject(response.toString()).getBooleanValue("jsonHelperError")) {
                    PaymentUtil.showToastByFlag(this, getString(R.string.payment_network_error), true);
                    return;
                }
                api = (PaymentApi) request.getOption().getHusky();
                switch (api) {
                    default:
                        return;
                    case verifyCaPwd:
                        if (!parseVerifyResult(response.toString())) {
                            setResult(10, new Intent());
                            finish();
                        }
                        return;
                }
            }
        } catch (JSONException e) {
            PaymentLogWriter.logException2("BaseActivity", "", e);
        }
    }

    /**
     * Returns false only when "code" equals "0". Any other code shows the retry layout with the
     * server "msg", or the default error text when msg is empty. A parse failure, or a missing
     * code (whose null equals call throws), shows a dialog and returns true, so the activity stays
     * open.
     */
    public boolean parseVerifyResult(String result) {
        String errorMsg = getString(R.string.payment_capwd_error);
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (!jsonObject.getString("code").equals("0")) {
                if (!PaymentUtil.isEmptyValue(jsonObject.getString("msg"))) {
                    errorMsg = jsonObject.getString("msg");
                }
                showResetPwdView();
                resetPwdMessageTv.setText(errorMsg);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            PaymentUtil.showDialog(this, errorMsg);
        }
        return true;
    }

    /**
     * Holds the real digits while the cells only show "*"; showPwdInputView replaces it with a new
     * buffer each time the pad is shown.
     */
    private StringBuffer inputBuffer = new StringBuffer();

    @Override
    public void onPasswordKeyInput(int number) {
        int textsizes = passwordInputLayout.getTextViews().size();
        if (inputBuffer.toString().length() == 0 && number == -1) {
            return;
        } else if (inputBuffer.toString().length() == 6 && (number >= 0 && number <= 9)) {
            return;
        } else if (number >= 0) {
            for (int i = 0; i <= textsizes - 1; i++) {
                if (passwordInputLayout.getTextViews().get(i).getText().toString().length() == 0) {
                    passwordInputLayout.getTextViews().get(i).setText("*");
                    inputBuffer.append(String.valueOf(number));
                    break;
                }
            }
        } else {
            // negative number: delete the last entered digit
            for (int i = textsizes - 1; i >= 0; i--) {
                if (passwordInputLayout.getTextViews().get(i).getText().toString().length() > 0) {
                    passwordInputLayout.getTextViews().get(i).setText("");
                    int incompleteSize = inputBuffer.toString().length();
                    inputBuffer.deleteCharAt(incompleteSize - 1);
                    break;
                }
            }
        }
        if (inputBuffer.toString().length() == 6) {
            onPasswordComplete();
        } else {
            onPasswordNotFull();
        }
    }

    /**
     * Runs after each key press that leaves fewer than six digits; it does nothing here.
     */
    public void onPasswordNotFull() {

    }

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation falls inside the measured
        // span.
        NBSTraceEngine.startTracing(NewCashPayActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @see android.app.Activity#onRestart()
     */
    @Override
    public void onRestart() {
        // The instrumentation begin and end calls bracket super so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(NewCashPayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        // The start is reported to the state monitor before super.onStart, and the end marker
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(NewCashPayActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        // Unlike onStart, no end marker follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(NewCashPayActivity.class.getName());
        super.onStop();
    }
}
