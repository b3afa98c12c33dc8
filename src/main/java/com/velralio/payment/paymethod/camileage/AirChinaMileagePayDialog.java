/*
 * A dialog that confirms an Air China mileage payment with an SMS code. The hosting
 * AbsPaymentCounterActivity does the networking: sendSmsCode and payWithSmsCode build requests
 * from the PaymentDataBus and pass them to its requestHttp. checkPhoneAndCountDown, clearInput and
 * finishWithSuccess are public and not called inside the dialog. A 60 second CountDownTimer keeps
 * the send-SMS view disabled between sends. onStop pauses that timer, and onStart rebuilds it from
 * remainingMillis. The pay button is enabled only while the EditInputLayout reports complete
 * input, and the AirChinaPaySuccess callback receives success or cancel.
 */
package com.velralio.payment.paymethod.camileage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.customview.EditInputLayout;
import com.velralio.payment.entity.AirChinaPayOutRequest;
import com.velralio.payment.entity.AirChinaSmsRequest;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <code>AirChinaMileagePayDialog</code><br>
 * <p/>
 * 中国国航里程兑换
 */
@NBSInstrumented
public class AirChinaMileagePayDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View contentView;
    private AbsPaymentCounterActivity activity;
    private ImageView closeIcon;
    private TextView sendSmsView;
    private TextView payButton;
    private LinearLayout sendMobileLayout;
    private EditInputLayout inputLayout;
    private AirChinaPaySuccess callback;

    private PaymentDataBus dataBus;

    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime; the start value 0 lets the
     * first click through.
     */
    protected long lastClickTime = 0;
    private TimeCount timer;
    /**
     * True from startCountDown until onFinish; onStart and onStop touch the timer only while it is
     * set.
     */
    private boolean counting;
    /**
     * Static, so all instances of the dialog share it; it holds the time left at the last tick,
     * which onStart restarts from, e.g. a dialog stopped after the tick at 42000 resumes with a
     * 42000 ms countdown.
     */
    public static long remainingMillis;

    public AirChinaMileagePayDialog(Context context, AbsPaymentCounterActivity activity, PaymentDataBus dataBus,AirChinaPaySuccess callBack) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.dataBus = dataBus;
        callback = callBack;
        init();
    }

    /**
     * Counts down in one-second ticks; onFinish restores the send text, the blue colour and the
     * enabled state.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            remainingMillis = 0;
            counting = false;
            if (!PaymentUtil.isEmpty(sendSmsView)) {
                sendSmsView.setText(R.string.payment_tong_tong_bao_get_sms);
                sendSmsView.setTextColor(context.getResources().getColor(R.color.pm_color_4499ff));
                sendSmsView.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            if (!PaymentUtil.isEmpty(sendSmsView)) {
                // Integer division truncates, so 59700 ms left shows 59 before the resend text.
                String str = millisUntilFinished / 1000 + context.getResources().getString(R.string.payment_tong_tong_bao_again_send);
                sendSmsView.setText(str);
                remainingMillis = millisUntilFinished;
            }
        }
    }

    private void startCountDown() {
        // A new 60 second countdown with one tick per second on each send.
        if (!PaymentUtil.isEmpty(timer)) {
            // Cancelling the old timer first stops two timers writing to sendSmsView at once.
            timer.cancel();
        }
        timer = new TimeCount(60000, 1000);
        counting = true;
        timer.start();
        // The view stays grey and disabled until onFinish re-enables it.
        sendSmsView.setTextColor(context.getResources().getColor(R.color.pm_color_888888));
        sendSmsView.setEnabled(false);
    }

    /**
     * A rejected click does not move lastClickTime, e.g. accepted at 1000, a tap at 1300 is
     * rejected and a tap at 1600 is accepted because 600 is more than 500.
     */
    public boolean isDoubleClick() {
        long currentTime = SystemClock.elapsedRealtime();
        // 相邻两次点击间隔大于500毫秒，不算重复点击
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * Notifies before dismissing; the callback is stored unchecked by the constructor.
     */
    public void finishWithSuccess() {
        callback.onSuccess();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The double-click check runs first, so an accepted click updates lastClickTime even when
        // the view is null.
        if (isDoubleClick() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Close reports onCancel before dismissing; pay and send each issue a request through the
        // activity.
        if (id == R.id.tong_tong_bao_pwd_close_icon_iv2) {
            callback.onCancel();
            dismiss();
        } else if (id == R.id.tong_tong_bao_pay_button2) {
            payWithSmsCode(activity);
        } else if (id == R.id.tong_tong_bao_send_sms_tv) {
            sendSmsCode(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_D: {
                callback.onCancel();
                dismiss();
                break;
            }
            case KeyEvent.KEYCODE_DEL: {
                // DEL first asks the input layout to drop a digit and consumes the key if it did;
                // otherwise it falls through to default and on to the superclass.
                if (inputLayout.clearPreviousDigit())
                    return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A countdown paused by onStop goes on with the time it had left.
        if (counting) {
            // Cancel before replacing so the paused timer cannot still fire; the new timer starts
            // from remainingMillis as last set by onTick.
            timer.cancel();
            timer = new TimeCount(remainingMillis, 1000);
            timer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only cancels; counting stays true so onStart knows to resume.
        if (counting) {
            timer.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        // Focus goes to the code input each time the dialog is shown.
        inputLayout.setEditTextFocuse();
    }

    private void adjustLayoutWidth(LinearLayout relativeLayout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout
                .getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width is 11/15 of the screen width, e.g. 1080 px gives 1080 / 15 * 11 = 792.
        params.width = (int) (((double) screenWidth / (double) 15) * 11);
        relativeLayout.setLayoutParams(params);
    }

    protected void init() {
        initViews();
    }

    protected void initViews() {
        Window window = getWindow();
        // Android requires requestFeature before content is set, so the window is configured
        // before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(android.R.color.transparent)));
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
        contentView = LayoutInflater.from(context).inflate(R.layout.pm_payment_air_china_pay_dialog, null);
        setContentView(contentView);
        // Not cancelable, so the back key and outside touches do not dismiss it through the
        // default handling.
        setCancelable(false);

        inputLayout = (EditInputLayout) contentView.findViewById(R.id.edit_input_layout);
        // The pay button follows the input: enabled with the active background once input is
        // complete, disabled with the inactive one on each change.
        inputLayout.setInputPWdInterface(new EditInputLayout.InputPwdInterface() {
            @Override
            public void onInputComplete() {
                payButton.setEnabled(true);
                payButton.setBackgroundResource(R.drawable.pm_air_china_btn_true_bg);
            }

            @Override
            public void onInputChanged() {
                payButton.setEnabled(false);
                payButton.setBackgroundResource(R.drawable.pm_air_china_btn_false_bg);
            }
        });
        sendMobileLayout = (LinearLayout) contentView
                .findViewById(R.id.tong_tong_bao_send_mobile_pop_layout);
        adjustLayoutWidth(sendMobileLayout);

        closeIcon = (ImageView) contentView.findViewById(
                R.id.tong_tong_bao_pwd_close_icon_iv2);

        TextView phoneTv = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_phone_tv);
        sendSmsView = (TextView) contentView.findViewById(R.id.tong_tong_bao_send_sms_tv);
        payButton = (TextView) contentView.findViewById(R.id.tong_tong_bao_pay_button2);

        sendSmsView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Sends the SMS request with the "EAPP" card type and the order, trade, amount and points data
     * from the data bus; the countdown is not started here but in checkPhoneAndCountDown.
     */
    public void sendSmsCode(BaseNetActivity<IResponse<?>> activity) {
        try {
            AirChinaSmsRequest httpRequest = new AirChinaSmsRequest();
            httpRequest.setMemberCardType("EAPP");
            httpRequest.setPartnerType(dataBus.getPointsInfo().getPartnerType());
            httpRequest.setBusinessType(String.valueOf(dataBus.getBizType()));
            httpRequest.setOrderId(dataBus.getOrderId());
            httpRequest.setTradeNo(dataBus.getTradeToken());
            httpRequest.setTotalAmt(dataBus.getTotalPrice());
            httpRequest.setAmt(dataBus.getPointsInfo().getPointsAmt());
            httpRequest.setPoints(dataBus.getPointsInfo().getPoints());
            activity.requestHttp(httpRequest, PaymentApi.pointsPaySms, StringResponse.class, false);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("sendPaySmsValidCode", "", e);
        }
    }

    /**
     * Starts the countdown only when a bound mobile number is given; an empty value shows a toast
     * asking to bind a phone instead.
     */
    public void checkPhoneAndCountDown(String bindMobile) {
        if (!PaymentUtil.isEmpty((Object) bindMobile)) {
            startCountDown();
        } else {
            PaymentUtil.showToast(context, context.getString(R.string.payment_tong_tong_bao_please_bind_phone_no));
        }
    }

    /**
     * Sends the trade token and the code currently in the input layout; onClick reaches this only
     * through the pay button, which the input gating enables.
     */
    public void payWithSmsCode(BaseNetActivity<IResponse<?>> activity) {
        try {
            AirChinaPayOutRequest httpRequest = new AirChinaPayOutRequest();
            httpRequest.setMember_card_type("EAPP");
            httpRequest.setTrade_no(dataBus.getTradeToken());
            httpRequest.setSms_code(inputLayout.getText());
            activity.requestHttp(httpRequest, PaymentApi.pointsPay, StringResponse.class, true);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("sendPaySmsValidCode", "", e);
        }
    }

    public void clearInput() {
        inputLayout.clearAll();
    }

    public interface onTaskPost {
    }

    /**
     * Receives the outcome: onSuccess from finishWithSuccess, onCancel from the close icon or
     * KEYCODE_D, each followed by dismiss.
     */
    public interface AirChinaPaySuccess {
        void onSuccess();

        void onCancel();
    }
}
