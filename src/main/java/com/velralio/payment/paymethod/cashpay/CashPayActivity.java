/*
 * Collects a six-digit cash-account password on a custom keypad, verifies it, and returns the cash
 * amount to pay to the caller. initLocalData reads the order total, balance and point data from
 * the launching intent and derives cashPayAmount. initViewByLocalData then shows either a prompt
 * to set a password or the keypad. Each key press goes through onPasswordKeyInput, which mirrors
 * digits into pwdBuffer and the star boxes and calls submitPassword once six are held. The verify
 * response comes back through onTaskPost and processTask, which either finish with result code 10
 * or swap to the reset view showing the server message; the reset and set views lead back to the
 * keypad through onClick and onActivityResult.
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
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.customview.KeyBoardView;
import com.velralio.payment.customview.PassWordInputLayout;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.dialogutil.PaymentDialogUtil;
import com.velralio.payment.entity.Point;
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
 * The password-layout and keyboard callbacks are implemented by the activity itself, so the keypad
 * views report straight into it. The set, reset and keypad screens are layouts swapped in with
 * setContentView, and the view fields are rebound each time a layout is shown.
 */
@NBSInstrumented
public class CashPayActivity extends BaseNetActivity<IResponse<?>> implements
        PassWordInputLayout.InputPwdAllInterface,
        KeyBoardView.OnClickOutPutItemClick, PassWordInputLayout.InputPwdInterface {
    // 显示现金支付金额
    protected TextView totalPriceTv;
    

    // 可用余额金额
    protected double remainingAmount;
    protected ImageView closeIconIv;

    private KeyBoardView keyBoardView;
    protected Intent intent;
    /**
     * Order total from the "totalPrice" extra; it is 0 when the extra is absent.
     */
    protected double totalPrice;
    // 可使用现金支付的金额
    public double cashPayAmount;
    // 可使用积分抵扣的金额
    protected double pointAmount;
    protected PassWordInputLayout passwordInput;
    /**
     * Digits typed so far, one for each filled star box, so its length runs from 0 to 6.
     * showPwdInputView replaces it with a new empty buffer each time the keypad layout is shown.
     */
    private StringBuffer pwdBuffer = new StringBuffer();

    /**
     * 是否存在支付密码
     */
    protected boolean existPaymentPassword;
    protected TextView setPwdTv;
    protected TextView setPwdCancelTv;
    protected TextView resetPwdMessageTv;
    protected TextView resetPwdForgetTv;
    protected TextView resetPwdRetryTv;
    /**
     * Whether point deduction is on; this selects which formula in initLocalData derives
     * cashPayAmount.
     */
    private boolean pointSwitchOn;

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        intent = getIntent();
        // Missing numeric extras fall back to 0, so with no extras at all cashPayAmount ends as 0
        // in either branch below.
        totalPrice = intent.getDoubleExtra("totalPrice", 0f);
        pointSwitchOn = intent
                .getBooleanExtra("bundle_key_4_point_swich", false);
        pointAmount = intent.getDoubleExtra("bundle_key_4_point_amount", 0f);
        String pointExchangeName = intent.getStringExtra("bundle_key_4_companycode");
        remainingAmount = intent.getDoubleExtra("remainingAmount", 0);
        existPaymentPassword = intent.getBooleanExtra("existPaymentPassword",
                false);
        String pwdVersionTagString = intent.getStringExtra("caSupportData");

        if (remainingAmount + pointAmount > totalPrice) {
            
        } else if (remainingAmount + pointAmount == totalPrice) {
        }
        // With points on: total 100, balance 30 and points 80 give 20 (100 - 80), because 110
        // covers the total. Points 50 instead give 30, the whole balance, because 80 falls short.
        // Balance 150 with points 40 takes the outer else and gives 60.
        if (pointSwitchOn) {
            if (totalPrice >= remainingAmount) {
                if (remainingAmount + pointAmount >= totalPrice) {
                    cashPayAmount = totalPrice - pointAmount;
                } else {
                    cashPayAmount = remainingAmount;
                }
            } else {
                cashPayAmount = totalPrice - pointAmount;
            }
        } else {
            // Without points the amount is the smaller of balance and total. Total 100 with
            // balance 30 gives leftPrice 70 and pays 30; balance 150 gives leftPrice -50 and pays
            // 100.
            double leftPrice = totalPrice - remainingAmount;
            // 如果余额超过订单总金额， 可用金额就为订单总金额
            cashPayAmount = leftPrice >= 0 ? remainingAmount : totalPrice;
        }
        String orderId = intent.getStringExtra("orderId"); // 订单id
        String notifyUrl = intent.getStringExtra("notifyUrl"); // 回调地址
        String tradeToken = intent.getStringExtra("tradeToken"); // 交易token
        int bizType = intent.getIntExtra("bizType", -1); // 支付业务类型
        Point curChoosePoint = (Point) intent.getSerializableExtra("bundle_key_4_point");
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        // The password flag from the intent picks the first layout: the set-password prompt when
        // no password exists, otherwise the keypad.
        if (!existPaymentPassword) {
            showSetPwdView();
        } else {
            showPwdInputView();
        }
    }

    /**
     * Inflates the keypad layout and rebinds its views. Every route back here (first show, retry,
     * forget, activity result) therefore starts with an empty buffer.
     */
    private void showPwdInputView() {
        setContentView(R.layout.pm_payment_new_cashpay_activity);
        pwdBuffer = new StringBuffer();
        // 初始化界面
        passwordInput = (PassWordInputLayout) findViewById(R.id.ca_pwd);
        keyBoardView = (KeyBoardView) findViewById(R.id.key_board_view);
        keyBoardView.setOnClickOutPutItemClick(this);
        passwordInput.setInputPwdAllInterface(this);
        totalPriceTv = (TextView) findViewById(R.id.ca_pay_amount_totalprice_tv);

        closeIconIv = (ImageView) findViewById(R.id.ca_pwd_close_icon_iv);

        // The pop layout and the close icon both route to onClick, but only the close icon has a
        // branch there; clicks on the pop layout just reach super.onClick.
        findViewById(R.id.ca_pay_pop_layout).setOnClickListener(this);
        totalPriceTv.setText(formatAmount(cashPayAmount));
        closeIconIv.setOnClickListener(this);
        passwordInput.setInputPWdInterface(this);
    }

    /**
     * Shown after a failed verify. handleVerifyError writes resetPwdMessageTv right after calling
     * this, so the message view has to be bound here first.
     */
    private void showResetPwdView() {
        setContentView(R.layout.pm_payment_cashpay_activity_capwd_reset);
        resetPwdMessageTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_message_tv);
        resetPwdForgetTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_forget_tv);
        resetPwdRetryTv = (TextView) findViewById(R.id.payment_capay_reset_pwd_retry_tv);
        findViewById(R.id.dialog_container_layout).setOnClickListener(this);

        resetPwdForgetTv.setOnClickListener(this);
        resetPwdRetryTv.setOnClickListener(this);
    }

    /**
     * Prompt shown when no password exists; its set button starts the password activity with
     * request code 6.
     */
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
        // The back click is logged before the fade-out closes the page.
        PaymentCountlyUtils.logBackClick("paymentCashPage");
        super.backFadeOut();
    }

    private String formatAmount(double amount) {
        return PaymentUtil.formatAmount(amount);
    }

    public void onPasswordComplete() {
        submitPassword();
    }

    /**
     * Reached from onPasswordComplete once six digits are held. An empty buffer only shows a
     * one-button dialog and sends nothing. Otherwise verification goes out through CashPayUtil,
     * and its response returns through onTaskPost.
     */
    protected void submitPassword() {
        String str_pwd = pwdBuffer.toString().trim();
        if (StringUtils.isEmpty(str_pwd)) {
            PaymentDialogUtil.showHttpErrorWithButtons((Context) this, (ElongRequest) null,
                    this.getString(R.string.payment_cash_set_pwd_noinput),
                    (String) null, "确定", (String) null, (IHttpErrorConfirmListener) null);
            return;
        }
        CashPayUtil.verifyCashAccountPwd(this, str_pwd);
        PaymentCountlyUtils.logSpotClick("paymentCashPage", "confirmuse");
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A locked window or a null view ends early, but still calls onClickEventExit so that each
        // enter is paired with an exit.
        if (isWindowLocked() || view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(view);
        int viewId = view.getId();

        if (viewId == R.id.ca_pwd_close_icon_iv) {
            // 关闭按钮
            back();
        } else if (viewId == R.id.payment_capay_reset_pwd_forget_tv) {
            // 忘记密码
            RouteCenter.routeUrl(this, RouteConfig.FlutterMyElongRevisePayPassword.getRoutePath());
            // After the revise-password route opens, the keypad is rebuilt here, so coming back to
            // this activity lands on an empty keypad rather than the reset message.
            showPwdInputView();
            PaymentCountlyUtils.logSpotClick("paymentCashPage", "ca_forgetpassword");
        } else if (viewId == R.id.payment_capay_reset_pwd_retry_tv) {
            // 重新输入
            showPwdInputView();
        } else if (viewId == R.id.payment_capay_set_pwd_tv) {
            // 设置支付密码
            Intent intent = CAPwdResetClientUtil.getClient().getCAPwdIntent(this);
            if (intent != null) {
                intent.putExtra("isFromPayment", true);
                // Request code 6 is what onActivityResult checks to decide whether the keypad can
                // now appear.
                startActivityForResult(intent, 6);
            } else {
                // When no intent can be built, only a toast is shown and the set prompt stays.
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
        // Neither case reads resultCode; each decides from the stored password state or the
        // returned extra.
        switch (requestCode) {
            case 6:
                // Once a password exists, or the flow returned a non-empty
                // "payment_reset_pwd_recorder", the keypad is shown; otherwise the set prompt stays.
                if (UserClientUtil.isCashAccountPwdSet()) {
                    existPaymentPassword = true;
                    showPwdInputView();
                }
                if (data != null && !PaymentUtil.isEmptyValue(data.getStringExtra("payment_reset_pwd_recorder"))) {
                    showPwdInputView();
                }
                break;
            // Code 7 only rebuilds the keypad when the returned recorder extra is non-empty, and
            // it leaves existPaymentPassword unchanged.
            case 7:
                // 重置自己的支付密码
                if (data != null && !PaymentUtil.isEmptyValue(data.getStringExtra("payment_reset_pwd_recorder"))) {
                    showPwdInputView();// 重置完成流程未完成 继续输入密码
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CashPayActivity.class.getName());
        super.onResume();

        PaymentCountlyUtils.logPageOpen("paymentCashPage",
                CashPayActivity.class.getSimpleName());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onTaskPost(ElongRequest mRequst,
                           IResponse<?> response) {
        // processTask runs before the base handling, so on a successful verify finish has already
        // been called by the time super.onTaskPost runs.
        processTask(mRequst, response);
        super.onTaskPost(mRequst, response);
    }

    public void processTask(ElongRequest mRequst,
                            IResponse<?> response) {
        if (mRequst == null || response == null) {
            return;
        }
        try {
            // Only requests whose Husky value is a PaymentApi constant are handled; this class
            // check guards the cast in the switch below.
            if (!mRequst.getOption().getHusky().getClass()
                    .equals(PaymentApi.class))
                return;
            // The response is parsed again from its string form at each check. Any JSONException
            // in this block is caught below and only logged.
            if (JSON.parseObject(response.toString()).getBooleanValue(
                    "jsonHelperError")) {
                PaymentUtil.showToastByFlag(this, this.getString(R.string.payment_network_error), true);
                return;
            }
            switch ((PaymentApi) (mRequst.getOption().getHusky())) {
                case myelong_verifyCashAccountPwd:
                    // handleVerifyError returns true for a server error (after swapping to the
                    // reset view) and for an unparsable response (after a dialog). Neither case
                    // reaches the success check.
                    if (handleVerifyError(response.toString())) {
                        return;
                    }
                    if (JSON.parseObject(response.toString())
                            .getBooleanValue("IsSuccess")) {
                        // 返回现金支付金额
                        Intent intent = new Intent();
                        // The caller reads the verified amount from "bundle_key_4_capay_amount"
                        // under result code 10.
                        intent.putExtra("bundle_key_4_capay_amount", cashPayAmount);
                        setResult(10, intent);
                        finish();
                    } else {
                        PaymentUtil.showDialog(this, this.getString(R.string.payment_cash_set_pwd_error));
                    }
                    break;
                case payment_pay:
                    // Finishes with RESULT_OK unless checkResponseIsError reports the response as
                    // an error.
                    if (!checkResponseIsError(response.toString())) {
                        setResult(RESULT_OK, null);
                        finish();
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
     * Returns true when the caller should stop: "IsError" is set, or the text cannot be parsed. An
     * empty "ErrorMessage" falls back to the default string resource.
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
                resetPwdMessageTv.setText(msgString);
                pwdBuffer.toString().trim();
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
        // Touches that no view consumes close the page the same way the close icon does, and are
        // always reported as consumed.
        back();
        return true;
    }

    @Override
    public void onPasswordKeyInput(int num) {
        // The number of star boxes bounds the scans below, while the cap of six digits is checked
        // on the buffer separately.
        int pwdLength = passwordInput.getTextViews().size();
        // A delete (-1) on an empty buffer and a digit on a full buffer are both ignored; a delete
        // on a full buffer still goes through.
        if (pwdBuffer.toString().length() == 0 && num == -1) {
            return;
        }
        if (pwdBuffer.toString().length() == 6 && num >= 0 && num <= 9) {
            return;
        }
        // 输入密码
        if (num >= 0) {
            for (int j = 0; j <= pwdLength - 1; j++) {
                if (passwordInput.getTextViews().get(j).getText().toString()
                        .length() == 0) {
                    passwordInput.getTextViews().get(j).setText("*");
                    pwdBuffer.append(String.valueOf(num));
                    break;
                }
            }

        } else {// 按下删除键
            // Any negative value takes this delete branch. It clears the last filled box from the
            // right and drops the buffer's last character.
            for (int j = pwdLength - 1; j >= 0; j--) {
                if (passwordInput.getTextViews().get(j).getText().toString()
                        .length() > 0) {
                    passwordInput.getTextViews().get(j).setText("");
                    int length = pwdBuffer.toString().length();
                    pwdBuffer.deleteCharAt(length - 1);
                    break;
                }
            }
        }

        // Checked after every key. After 1, 2, 3, 4, 5 and then 6 the buffer holds 123456 and
        // verification starts at once; any other length calls the empty onPasswordNotFull hook.
        if (pwdBuffer.toString().length() == 6) {
            onPasswordComplete();
        } else {
            onPasswordNotFull();
        }
    }

    public void onPasswordNotFull() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation start and end calls bracket super.onCreate.
        NBSTraceEngine.startTracing(CashPayActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CashPayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told about start and stop before the super calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(CashPayActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CashPayActivity.class.getName());
        super.onStop();
    }
}
