/*
 * Runs the cash-account payment step of a credit-live payment screen and reports to the service
 * controller, which the constructor registers as an observer. init reads the order id and total
 * price from the launching intent, shows the password-entry view and notifies the controller with
 * a null argument. A password-status response goes through onCheckPasswordResponse, which switches
 * between the password-entry view and the set-password prompt. confirmCashPayment then sends the
 * trimmed password for verification. setPaymentDataBus must be called before startCashPay or
 * confirmCashPayment, since both read the business type from it.
 */
package com.velralio.payment.extraction.facade;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.AbsPaymentCreditLiveActivity;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.entity.CashAmountEntity;
import com.velralio.payment.extraction.PaymentCreditLiveServiceController;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.paymethod.cashpay.CashPayUtil;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.velralio.payment.utils.UserClientUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Observable;

@NBSInstrumented
public class CashViewForTrustLiveFacade extends Observable implements
        View.OnClickListener {

    private AbsPaymentCreditLiveActivity activity;
    /**
     * Captured once in the constructor; loadOrderExtras reads the order extras from it.
     */
    private Intent intent;

    /**
     * Assigned only when the password-entry view is shown, so it stays null until
     * toggleCaPasswordView(true) first runs.
     */
    public EditText caPasswordInput;

    private double totalPrice;

    private LinearLayout caPasswordContainer;

    private LinearLayout useCaContainer;

    private String orderId;

    /**
     * Tracks which view is showing: init and fillPassword set it true, and onCheckPasswordResponse
     * replaces it with the server's flag; confirmCashPayment refuses to proceed while it is false.
     */
    private boolean hasPaymentPassword = false;

    private PaymentDataBus paymentDataBus;

    public CashViewForTrustLiveFacade(
            AbsPaymentCreditLiveActivity activity,
            PaymentCreditLiveServiceController paymentServiceController) {
        this.activity = activity;
        intent = activity.getIntent();
        addObserver(paymentServiceController);
    }

    private void loadOrderExtras() {
        // A missing totalPrice extra falls back to 0; a missing orderId leaves the field null, and
        // that null is what verification receives.
        orderId = intent.getStringExtra("orderId");
        totalPrice = intent.getDoubleExtra("totalPrice", 0);
    }

    /**
     * 现金账户支付
     */
    public void startCashPay() {
        // Does nothing for a logged-out user, with no message shown.
        if (!UserClientUtil.isLoggedIn()) {
            return;
        }

        // The last argument is the total loaded by init, so if init has not run the request
        // carries 0.
        CashPayUtil.getCashAccountData(activity, paymentDataBus.getBizType(), false, totalPrice);
    }

    /**
     * 校验现金账户密码并支付
     */
    public void confirmCashPayment() {
        // With no password set, the user is told to set one and the input is not read.
        if (!hasPaymentPassword) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_cash_set_pwd_noset));
        } else {
            String cashPassword = caPasswordInput.getText().toString();
            if (StringUtils.isEmpty(cashPassword)) {
                PaymentUtil.showMessage(activity,
                        activity.getString(R.string.payment_cash_set_pwd_noinput));
            } else {
                // Only here is the password trimmed, after the emptiness check on the raw text.
                CashPayUtil
                        .verifyCashAccountPwdForCreditLive(activity, cashPassword.trim(), String
                                .valueOf(paymentDataBus.getBizType()), orderId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early exit still calls onClickEventExit, so each enter is paired with an exit.
        if (activity.isWindowLocked() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // 点击设置cashAccount键盘密码
        if (v.getId() == R.id.payment_creditlive_setca_password_container) {
            PaymentCountlyUtils.logSpotClick("checkPasswordCashingPage", "setCaPassword");
            Intent intent = CAPwdResetClientUtil.getClient().getCAPwdIntent(activity);
            // If the client returns no intent, the click does nothing.
            if (intent != null) {
                intent.putExtra("isFromPayment", true);
                activity.startActivityForResult(intent, 202);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void init() {
        // Any exception from missing views or extras is logged and swallowed, which can leave the
        // screen partly set up.
        try {
            loadOrderExtras();
            // 初始化使用cash账户界面 或 设置密码界面
            toggleCaPasswordView(true);
            // Tells the controller the facade is ready; the argument is null.
            notifyChanged(null);
        } catch (Exception e) {
            PaymentLogWriter.logException2("paymentActivity", "CashViewFacade", e);
        }

    }

    /**
     * 密码键盘输入
     */
    public void fillPassword(String caPassword) {
        // The view is switched first because caPasswordInput is looked up only in that branch, so
        // setting text earlier could hit a null field.
        toggleCaPasswordView(true);
        caPasswordInput.setText(caPassword);
    }

    /**
     * Looks up both containers on every call. True shows the password input and hides the
     * set-password row; false does the reverse and makes the row clickable.
     */
    private void toggleCaPasswordView(boolean isCaOpen) {

        caPasswordContainer =
                (LinearLayout) activity
                        .findViewById(R.id.payment_creditlive_setca_password_container);
        useCaContainer = (LinearLayout) activity.findViewById(R.id.payment_useca_container);

        if (isCaOpen) {
            this.hasPaymentPassword = true;
            caPasswordInput = (EditText) activity
                    .findViewById(R.id.payment_creditlive_ca_password_input);
            useCaContainer.setVisibility(View.VISIBLE);
            caPasswordContainer.setVisibility(View.GONE);
        } else {
            this.hasPaymentPassword = false;

            useCaContainer.setVisibility(View.GONE);
            caPasswordContainer.setVisibility(View.VISIBLE);

            caPasswordContainer.setOnClickListener(this);
        }
    }

    public void onCheckPasswordResponse(IResponse<?> response) {
        // Error responses stop here and leave the current view and flag unchanged.
        if (activity.checkResponseIsError(response.toString())) {
            return;
        }
        CashAmountEntity cashAmountEntity =
                JSON.parseObject(response.toString(), CashAmountEntity.class);
        hasPaymentPassword = cashAmountEntity.getExistPaymentPassword();
        // Converted to 1 or 0 for the analytics payload, so a set password is logged as
        // {"caPassword":1}.
        int resultCode = hasPaymentPassword ? 1 : 0;
        JSONObject etinfSegment = new JSONObject();
        etinfSegment.put("caPassword", resultCode);

        HashMap<String, Object> extraValues = new HashMap<String, Object>();
        extraValues.put(PaymentConstants.etinfSegment, etinfSegment);

        PaymentCountlyUtils.logPageInfoWithExtra("checkPasswordCashingPage", "checkPasswordCashingPage",
                extraValues);

        // The flag is stored on the user client before the view is switched to match it.
        UserClientUtil.setCashAccountPwdSet(this.hasPaymentPassword);
        toggleCaPasswordView(hasPaymentPassword);

    }

    public void notifyChanged(Object arg) {
        // setChanged is needed first; without it notifyObservers does nothing.
        setChanged();
        notifyObservers(arg);
    }

    /**
     * Returns true when the response was handled as an error, and false when it parses and IsError
     * is false or absent.
     */
    public boolean handleResponseError(String response) {
        // Default text, used when the server gives no ErrorMessage or the response cannot be read.
        String errorMsg = activity.getString(R.string.payment_capwd_error);
        try {
            JSONObject jsonObj = JSON.parseObject(response);
            boolean isError = jsonObj.getBooleanValue("IsError");
            if (isError) {
                if (!PaymentUtil.isEmpty(jsonObj.getString("ErrorMessage"))) {
                    errorMsg = jsonObj.getString("ErrorMessage");
                }
                // The first listener opens the password reset screen with request code 203; the
                // second does nothing, so retrying is left to the user.
                PaymentUtil.showConfirmDialog(activity, null, errorMsg, "忘记密码", "重试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 重置现金账户密码
                                Intent intent =
                                        CAPwdResetClientUtil.getClient().getCAPwdIntent(activity);
                                if (intent != null) {
                                    intent.putExtra("isFromPayment", true);
                                    intent.putExtra("isFromXYZ", true);
                                    activity.startActivityForResult(intent, 203);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消
                            }
                        });
                return true;
            }
        } catch (Exception e) {
            // Any parse or read failure counts as an error and is shown as a plain message instead
            // of a dialog.
            PaymentUtil.showMessage(activity, errorMsg);
            return true;
        }
        return false;
    }

    public void setPaymentDataBus(PaymentDataBus data) {
        this.paymentDataBus = data;
    }

}
