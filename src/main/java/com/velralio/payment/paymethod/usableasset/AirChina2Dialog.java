/*
 * Bottom sheet for paying part of an order with airline mileage, in two panels: an identity panel
 * (name, ID number, SMS code) and a slider panel that picks how much of the price the mileage
 * covers. Text edits re-run updateButtonStates, and the send and verify taps hand the fields to
 * UsableAssetActivity, whose startSmsCountdown and showPointsPanel calls drive the next step. The
 * slider writes price and mileage count into the shared UsableAssetBus, and cancel or confirm
 * reports through onMileageChanged. setAssetBus must be called before the dialog is started, shown
 * or switched to the points panel, since those read assetBus.
 */
package com.velralio.payment.paymethod.usableasset;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 航空里程抵扣弹窗
 */

@NBSInstrumented
public class AirChina2Dialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Host activity; it receives the SMS, login and mileage-result calls and supplies colors and
     * strings.
     */
    private UsableAssetActivity mActivity;

    private RelativeLayout verifyLayout;
    private RelativeLayout pointsVerifyLayout;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText smsEdit;
    private TextView sendSmsText;
    private TextView verifyButton;
    private TextView confirmButton;

    private SeekBar rangeSeekBar;
    private TextView seekBarMaxText;
    private TextView priceText;
    private TextView mileageText;

    /**
     * Shared state read for price, rate and balance and written with the chosen mileage and the
     * usePointsType flag; null until setAssetBus.
     */
    private UsableAssetBus assetBus;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every edit to any of the three fields re-evaluates both the send label and the verify
        // button.
        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }
    };

    private TimeCount timeCount;
    /**
     * True from startSmsCountdown until the timer finishes; keeps the send label disabled and
     * tells onStart to resume the countdown.
     */
    private boolean smsCounting;
    /**
     * Static, so one value is shared by every instance; it holds the last ticked time and seeds
     * the resumed timer in onStart.
     */
    public static long remainingTime = 0;

    /**
     * CountDownTimer that rewrites the send label on each tick and restores it when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing both values here means a later onStart will not resume a finished
            // countdown.
            remainingTime = 0;
            smsCounting = false;
            if (!PaymentUtil.isEmpty(sendSmsText)) {
                sendSmsText.setText(R.string.payment_tong_tong_bao_get_sms);
                sendSmsText.setTextColor(mActivity.getResources().getColor(R.color.pm_color_333333));
                sendSmsText.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!PaymentUtil.isEmpty(sendSmsText)) {
                // Whole seconds left, truncated: 59,400 ms shows 59 before the suffix string.
                String verificationHint = (millisUntilFinished / 1000) + mActivity.getResources().getString(R.string.payment_tong_tong_bao_again_send2);
                sendSmsText.setText(verificationHint);
                remainingTime = millisUntilFinished;
            }
        }
    }


    public AirChina2Dialog(@NonNull UsableAssetActivity context) {
        super(context);
        mActivity = context;
        initView(mActivity);
    }

    private void initView(UsableAssetActivity context) {
        // Must come before setContentView, since a window feature can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        window.setWindowAnimations(R.style.dialogWindowAnimButtomToTop);
        LayoutInflater from = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View rootView = from.inflate(R.layout.pm_air_china_layout, null);
        setContentView(rootView);

        verifyLayout = findViewById(R.id.verify_rel);
        pointsVerifyLayout = findViewById(R.id.verify_rel2);
        nameEdit = findViewById(R.id.air_china_name_edt);
        idNoEdit = findViewById(R.id.air_china_no_edt);
        smsEdit = findViewById(R.id.air_china_sms_edt);
        nameEdit.addTextChangedListener(textWatcher);
        idNoEdit.addTextChangedListener(textWatcher);
        smsEdit.addTextChangedListener(textWatcher);

        sendSmsText = findViewById(R.id.get_send_sms_tv);
        rangeSeekBar = findViewById(R.id.pm_range_seek_bar);
        seekBarMaxText = findViewById(R.id.seek_bar_max_tv);
        priceText = findViewById(R.id.ari_china_price_tv);
        mileageText = findViewById(R.id.ari_china_mileage_tv);

        // The dialog itself handles the slider and all clicks, sorted by view id in onClick.
        rangeSeekBar.setOnSeekBarChangeListener(this);
        sendSmsText.setOnClickListener(this);

        findViewById(R.id.cancel_img).setOnClickListener(this);
        findViewById(R.id.cancel_img2).setOnClickListener(this);

        verifyButton = findViewById(R.id.verify_btn);
        verifyButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.verify_btn2);
        confirmButton.setOnClickListener(this);
    }


    /**
     * pointsAmount is the mileage balance capped by what 90% of the price needs; maxPoints is the
     * whole amount it buys and becomes the slider maximum.
     */
    private double pointsAmount;
    private int maxPoints;

    /**
     * Called from showPointsPanel; unlike resetPointsRange it also hides the keyboard, shows a
     * message and reports false to the activity when nothing can be deducted.
     */
    private void refreshPointsRange() {
        double mileageApointsPrice = assetBus.getPointsInfo().getPointsRate();
        // Mileage needed to cover 90% of the total, rounded up. Example: total 100 at rate 0.5
        // gives ceil(90 / 0.5) = 180.
        double pointTotal = Math.ceil((assetBus.getPriceTotal() * 0.9) / mileageApointsPrice);
        double points = assetBus.getPointsInfo().getPoints();
        // Takes the smaller of balance and need: a balance of 100 against 180 keeps 100.
        pointsAmount = points >= pointTotal ? pointTotal : points;
        // Rounded down to a whole amount: floor(100 * 0.5) = 50, so the slider runs from 0 to 50.
        maxPoints = (int) Math.floor(pointsAmount * mileageApointsPrice);
        // Below 1 nothing can be deducted; type 101 is checked again by show(), which then closes
        // the dialog on later opens.
        if (maxPoints < 1) {
            assetBus.setUsePointsType(101);
            PaymentUtil.hideSoftKeyboard(mActivity);
            PaymentUtil.showMessage(mActivity, "您没有可用里程抵扣，请选择其他支付方式完成支付");
            mActivity.onMileageChanged(false);
            dismiss();
            return;
        }
        rangeSeekBar.setMax(maxPoints);
        seekBarMaxText.setText("最高可抵\u00a5\t" + maxPoints);
        // Starts at the maximum; when the value changes, onProgressChanged records it through
        // updateMileage.
        rangeSeekBar.setProgress(maxPoints);
    }

    /**
     * Same computation, run from onStart when usePointsType is 1; here an empty range only sets
     * 101 and dismisses, with no message.
     */
    private void resetPointsRange() {
        double mileageApointsPrice = assetBus.getPointsInfo().getPointsRate();
        double pointTotal = Math.ceil((assetBus.getPriceTotal() * 0.9) / mileageApointsPrice);
        double points = assetBus.getPointsInfo().getPoints();
        pointsAmount = points >= pointTotal ? pointTotal : points;
        maxPoints = (int) Math.floor(pointsAmount * mileageApointsPrice);
        if (maxPoints < 1) {
            assetBus.setUsePointsType(101);
            dismiss();
            return;
        }
        rangeSeekBar.setMax(maxPoints);
        seekBarMaxText.setText("最高可抵\u00a5\t" + maxPoints);
        rangeSeekBar.setProgress(maxPoints);
    }

    private void updateButtonStates() {
        // The send label stays disabled while a countdown runs, even when name and ID are filled.
        if (smsCounting || PaymentUtil.isEmpty((Object) nameEdit.getText().toString()) || PaymentUtil.isEmpty((Object) idNoEdit.getText().toString())) {
            sendSmsText.setTextColor(mActivity.getResources().getColor(R.color.pm_color_cccccc));
            sendSmsText.setEnabled(false);
        } else {
            sendSmsText.setTextColor(mActivity.getResources().getColor(R.color.pm_color_333333));
            sendSmsText.setEnabled(true);
        }

        // Verify needs all three fields, the SMS code included.
        if (isInputFilled()) {
            verifyButton.setBackgroundResource(R.drawable.pm_4499ff_ra22_bg);
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setBackgroundResource(R.drawable.pm_334499ff_ra22_bg);
            verifyButton.setEnabled(false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateMileage(int mileagePrice) {
        assetBus.getPointsInfo().setMileagePrice(mileagePrice);
        // Mileage spent is rounded up: a price of 50 at rate 0.5 costs 100 mileage, and 7 at rate
        // 0.3 costs ceil(23.33) = 24.
        assetBus.getPointsInfo().setMileageCount((int) Math.ceil(mileagePrice / assetBus.getPointsInfo().getPointsRate()));
        priceText.setText("" + assetBus.getPointsInfo().getMileagePrice());
        mileageText.setText("消耗\t" + assetBus.getPointsInfo().getMileageCount() + "里程");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps are ignored while the activity locks its window; every return path calls
        // onClickEventExit so the instrumentation enter and exit stay paired.
        if (mActivity.isWindowLocked() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        final int id = v.getId();
        if (id == R.id.cancel_img || id == R.id.cancel_img2) {
            mActivity.onMileageChanged(false);
            dismiss();
        } else if (id == R.id.verify_btn) {
            // Only the SMS code goes with the login confirm; name and ID number were passed
            // earlier with requestLoginSms.
            mActivity.requestLoginConfirm(smsEdit.getText().toString());
            PaymentCountlyUtils.logSpotClick("paymentPage", "login");
        } else if (id == R.id.verify_btn2) {
            // A slider at 0 leaves a mileage price of 0, so confirming is refused and the dialog
            // stays open until at least 1 is chosen.
            if (assetBus.getPointsInfo().getMileagePrice() < 1) {
                PaymentUtil.showMessage(mActivity, "抵扣金额不能小于1");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            mActivity.onMileageChanged(true);
            dismiss();
            PaymentCountlyUtils.logSpotClick("paymentPage", "confirm");
        } else if (id == R.id.get_send_sms_tv) {
            mActivity.requestLoginSms(nameEdit.getText().toString(), idNoEdit.getText().toString());
            PaymentCountlyUtils.logSpotClick("paymentPage", "yanzm");
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for setProgress alike, so the bus values track the slider.
        updateMileage(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A countdown paused by onStop goes on with the time it had left.
        if (smsCounting) {
            timeCount.cancel();
            timeCount = new TimeCount(remainingTime, 1000);
            timeCount.start();
        }
        // Type 1 reopens straight on the slider panel with a freshly computed range; any other
        // type shows the identity panel.
        if (assetBus.getUsePointsType() == 1) {
            resetPointsRange();
            verifyLayout.setVisibility(View.GONE);
            pointsVerifyLayout.setVisibility(View.VISIBLE);
        } else {
            verifyLayout.setVisibility(View.VISIBLE);
            pointsVerifyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the timer is cancelled; smsCounting stays true and remainingTime keeps its last
        // tick, which onStart uses to resume.
        if (smsCounting && !PaymentUtil.isEmpty(timeCount)) {
            timeCount.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        // Pins the window to the bottom at full width with no decor padding.
        PaymentUtil.hideSoftKeyboard(mActivity);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // A range found empty earlier (type 101) closes the dialog right after showing it, with
        // the same message refreshPointsRange uses.
        if (assetBus.getUsePointsType() == 101) {
            PaymentUtil.showMessage(mActivity, "您没有可用里程抵扣，请选择其他支付方式完成支付");
            mActivity.onMileageChanged(false);
            dismiss();
        }
    }

    private boolean isInputFilled() {
        if (PaymentUtil.isEmpty((Object) nameEdit.getText().toString())) {
            return false;
        }
        if (PaymentUtil.isEmpty((Object) idNoEdit.getText().toString())) {
            return false;
        }
        //短信验证码不能为空
        return !PaymentUtil.isEmpty((Object) smsEdit.getText().toString());
    }

    /**
     * 设置UsableAssetBus
     *
     * @param assetBus 实体bus
     */
    public void setAssetBus(UsableAssetBus assetBus) {
        this.assetBus = assetBus;
    }

    /**
     * The 60 s timer ticks every second. A new one is made on each send. The send label stays
     * disabled until onFinish.
     */
    public void startSmsCountdown() {
        // Cancelling the old timer first stops two timers writing the same label.
        if (!PaymentUtil.isEmpty(timeCount)) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(60000, 1000);
        // Set before start so an edit during the countdown cannot re-enable the send label through
        // updateButtonStates.
        smsCounting = true;
        timeCount.start();
        sendSmsText.setTextColor(mActivity.getResources().getColor(R.color.pm_color_cccccc));
        sendSmsText.setEnabled(false);
    }

    /**
     * 初始化里程积分面板
     */
    public void showPointsPanel() {
        // Switches panels before computing the range; if the range is empty, refreshPointsRange
        // dismisses the dialog.
        pointsVerifyLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);
        refreshPointsRange();
    }
}
