/*
 * Runs a two-step payment dialog. A password panel is shown first, and an SMS-code panel can
 * replace it. The constructor calls initData, which calls initView, and the dialog then fills in
 * the fund deduction and the payable total. The first pay button passes the trimmed password to
 * CashPayUtil.verifyPayPwd. Outside code calls showSmsVerification to swap to the SMS panel and
 * start a 60-second resend countdown. There, the second pay button puts the code on the data bus
 * and asks its third-pay facade to request payment, and the send link posts an SMS request through
 * the counter activity.
 */
package com.velralio.payment.paymethod.tongtongbao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.PaySmsValidCodeRequest;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.paymethod.cashpay.CashPayUtil;
import com.velralio.payment.utils.MathUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TongTongBaoPayDialog extends Dialog implements View.OnClickListener {

    private PaymentDataBus            dataBus;
    private Context                   context;
    private View                      contentView;
    private EditText                  passwordEdit;
    private EditText                  smsEdit;
    private TextView                  payButton;
    private TextView                  payButton2;
    private ImageView                 closeIcon;
    private ImageView                 closeIcon2;
    private TextView                  amountTotalPriceTv;
    private TextView                  travelFundTv;
    private PaymentSortInfo           sortInfo;
    private AbsPaymentCounterActivity counterActivity;
    private LinearLayout              payPopLayout;
    private LinearLayout              sendMobilePopLayout;
    private TextView                  phoneTv;
    private String                    phone;
    /**
     * Taken from sortInfo in initData. When it is positive, it is shown as a travel-fund line and
     * subtracted from the displayed total.
     */
    protected double                  deductibleAmount;
    private TextView                  sendSmsTv;
    private TimeCount                 timeCount;
    private String                    bizParam;
    /**
     * This value is static, so it is shared by all instances and readable without one. Each tick
     * sets it, onFinish resets it to 0, and otherwise it keeps the last ticked value.
     */
    public static long                countdownRemaining;

    public TongTongBaoPayDialog(Context context, AbsPaymentCounterActivity counterActivity, PaymentDataBus dataBus, PaymentSortInfo sortInfo, String
            bizParam) {
        super(context);
        this.context = context;
        this.dataBus = dataBus;
        this.sortInfo = sortInfo;
        this.counterActivity = counterActivity;
        this.bizParam = bizParam;
        // initData runs initView first, because the amount TextViews must exist before initData
        // sets their text.
        initData();
    }

    /**
     * As an inner class, it updates the enclosing dialog's sendSmsTv and reads resources through
     * its context on every tick and at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownRemaining = 0;
            // Both callbacks return without touching the label when PaymentUtil.isEmpty reports
            // the view empty.
            if (PaymentUtil.isEmpty(sendSmsTv)) {
                return;
            }
            sendSmsTv.setText((R.string.payment_tong_tong_bao_get_sms));
            sendSmsTv.setTextColor(context.getResources().getColor(R.color.pm_color_4499ff));
            // Undoes what startCountDown did: the link gets its blue color back and becomes
            // clickable again.
            sendSmsTv.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PaymentUtil.isEmpty(sendSmsTv)) {
                return;
            }
            // Integer division truncates: 59500 ms left shows 59 in front of the resend text.
            String str = (millisUntilFinished / 1000) + context.getResources().getString(
                    R.string.payment_tong_tong_bao_again_send);
            sendSmsTv.setText(str);
            countdownRemaining = millisUntilFinished;
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Each panel has its own close icon, and both icons dismiss the whole dialog.
        if (id == R.id.tong_tong_bao_pwd_close_icon_iv || id == R.id.tong_tong_bao_pwd_close_icon_iv2) {
            dismiss();
        } else if (id == R.id.tong_tong_bao_pay_button) {
            // The password is trimmed before verification, and bizParam is forwarded unchanged.
            CashPayUtil.verifyPayPwd(counterActivity, passwordEdit.getText().toString().trim(), bizParam);
        } else if (id == R.id.tong_tong_bao_pay_button2) {
            // Unlike the password, the SMS code is stored on the data bus without trimming.
            dataBus.setSmsCode(smsEdit.getText().toString());
            dataBus.thirdPayFacade.requestPayment(dataBus, sortInfo);
        } else if (id == R.id.tong_tong_bao_send_sms_tv) {
            sendSmsValidCode(counterActivity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private String getMaskedPhone() {
        String masked = "";
        try {
            // An empty phone returns "". If phone is shorter than 4 characters, the substring
            // calls throw, the exception is swallowed and masked stays "". For example,
            // 12345678901 becomes 123****8901.
            if (PaymentUtil.isEmpty((Object) phone) || PaymentUtil.isEmpty((Object) phone)) {
                return masked;
            }
            masked = phone.substring(0, 3) + "****" +
                     phone.substring(phone.length() - 4, phone.length());
        } catch (Exception e) {
        }
        return new StringBuffer()
                .append(masked)
                .toString();

    }

    private void startCountDown() {
        // The timer is created on the first call and the same instance is reused on later calls.
        if (PaymentUtil.isEmpty(timeCount)) {
            timeCount = new TimeCount(60000, 1000);
        }
        timeCount.start();
        // The resend link stays gray and disabled until TimeCount.onFinish restores it.
        sendSmsTv.setTextColor(context.getResources().getColor(R.color.pm_color_888888));
        sendSmsTv.setEnabled(false);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    protected void initView() {
        Window window = getWindow();
        // requestFeature has to run before setContentView below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        contentView = LayoutInflater.from(context).inflate(R.layout.pm_payment_tong_tong_bao_pay_dialog, null);
        setContentView(contentView);
        // The dialog is not cancelable, so only the two close icons dismiss it.
        setCancelable(false);
        closeIcon = (ImageView) contentView.findViewById(R.id.tong_tong_bao_pwd_close_icon_iv);
        amountTotalPriceTv = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_amount_totalprice_tv);
        travelFundTv = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_travel_fund);
        passwordEdit = (EditText) contentView.findViewById(R.id.tong_tong_bao_pwd);
        payButton = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_button);
        payPopLayout = (LinearLayout) contentView.findViewById(R.id.tong_tong_bao_pay_pop_layout);
        // Both panels share one window and get the same width, 11/15 of the screen. A 720 px
        // screen gives 528 px.
        setPopLayoutWidth(payPopLayout);

        sendMobilePopLayout = (LinearLayout) contentView.findViewById(R.id.tong_tong_bao_send_mobile_pop_layout);
        setPopLayoutWidth(sendMobilePopLayout);
        closeIcon2 = (ImageView) contentView.findViewById(R.id.tong_tong_bao_pwd_close_icon_iv2);
        phoneTv = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_phone_tv);
        smsEdit = (EditText) contentView.findViewById(R.id.tong_tong_bao_sms_edt);
        sendSmsTv = (TextView) contentView.findViewById(R.id.tong_tong_bao_send_sms_tv);
        payButton2 = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_button2);


        sendSmsTv.setOnClickListener(this);
        payButton2.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        closeIcon2.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the pay button tracks the password text. When the trimmed text
                // is judged empty, the button is disabled with the half-orange background;
                // otherwise it is enabled with the red drawable.
                if (PaymentUtil.isEmpty((Object) passwordEdit.getText().toString()
                                                       .trim()) ||
                        passwordEdit.getText().toString().length() < 1) {
                    payButton.setEnabled(false);
                    payButton.setBackgroundResource(R.color.pm_payment_common_orange_half);//设置按钮不可用样式
                } else {
                    payButton.setEnabled(true);
                    payButton.setBackgroundResource(R.drawable.payment_btn_common_red_bg);//设置按钮可用样式
                }
            }
        });
        smsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SMS pay button follows the same rule, driven by the code field.
                if (PaymentUtil.isEmpty((Object) smsEdit.getText().toString()
                                                  .trim()) ||
                        smsEdit.getText().toString().length() < 1) {
                    payButton2.setEnabled(false);
                    payButton2.setBackgroundResource(R.color.pm_payment_common_orange_half);//设置按钮不可用样式
                } else {
                    payButton2.setEnabled(true);
                    payButton2.setBackgroundResource(R.drawable.payment_btn_common_red_bg);//设置按钮可用样式
                }
            }
        });
        // The keyboard for the password field is requested after a 500 ms delay.
        PaymentUtil.showSoftInputDelayed(counterActivity, passwordEdit, 500);
    }

    public void showSmsVerification() {
        // Without a phone that can be masked, the dialog shows a toast and stays on the password
        // panel, and no countdown starts.
        if (PaymentUtil.isEmpty((Object) getMaskedPhone())) {
            PaymentUtil.showToast(context, context.getString(R.string.payment_tong_tong_bao_please_bind_phone_no));
            return;
        }
        PaymentUtil.hideSoftInput(counterActivity);
        phoneTv.setText(context.getString(R.string.payment_tong_tong_bao_way) + getMaskedPhone() + context.getString(R.string
                .payment_tong_tong_bao_way_send_sms));
        // Hides the password panel and reveals the SMS panel within the same dialog.
        payPopLayout.setVisibility(View.GONE);
        sendMobilePopLayout.setVisibility(View.VISIBLE);
        smsEdit.setFocusable(true);
        smsEdit.setFocusableInTouchMode(true);
        smsEdit.requestFocus();
        PaymentUtil.showSoftInputDelayed(counterActivity, smsEdit, 500);
        // The countdown starts as soon as the panel opens, which locks the resend link for 60
        // seconds.
        startCountDown();
    }

    protected void initData() {
        initView();
        // For example, a cash amount of 500 with a deduction of 120 displays 380 and a travel-fund
        // line. A deduction of 0 displays 500 and hides the fund line.
        deductibleAmount = sortInfo.getDeductibleAmount();
        if (deductibleAmount > 0) {
            travelFundTv.setText(context.getString(R.string.payment_tong_tong_bao_travel_pay) + MathUtils.formatAmount(deductibleAmount));
            travelFundTv.setVisibility(View.VISIBLE);
        } else {
            travelFundTv.setVisibility(View.GONE);
        }
        dataBus.getCaProCash();
        amountTotalPriceTv.setText(
                "￥\t" + MathUtils.formatAmount(deductibleAmount > 0 ? (dataBus.getCaProCash() - deductibleAmount) : dataBus.getCaProCash()));

    }

    private void setPopLayoutWidth(LinearLayout layout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels / 15.0 * 11);
        layout.setLayoutParams(params);
    }

    /**
     * Builds the request from the trade token, the business type as a string and the order ID,
     * then sends it through ctx.requestHttp. onClick passes the counter activity as ctx. A
     * fastjson JSONException is caught and logged under sendPaySmsValidCode, so a failure here
     * leaves the dialog unchanged.
     */
    public void sendSmsValidCode(BaseNetActivity<IResponse<?>> ctx) {
        try {
            PaySmsValidCodeRequest request = new PaySmsValidCodeRequest();
            request.setTrade_no(dataBus.getTradeToken());
            request.setBusiness_type(String.valueOf(dataBus.getBizType()));
            request.setOrder_id(dataBus.getOrderId());
            ctx.requestHttp(request, PaymentApi.getPaySmsValidCode, StringResponse.class, false);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("sendPaySmsValidCode", "", e);
        }
    }

}
