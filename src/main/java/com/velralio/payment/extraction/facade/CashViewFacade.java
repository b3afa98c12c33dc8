/*
 * Runs the cash-balance and mileage-points switches on the payment counter page and keeps the
 * amount still to pay, caProCash, in the shared PaymentDataBus. Clicks on the two switch rows go
 * to handleCashToggle or handleMileageToggle. These may first open CashPayActivity for the
 * password or the mileage pay dialog, and otherwise recompute amounts through updateCashState and
 * refreshAmounts. handleMileageToggle and updateCashState each show a notice and turn the other
 * mode off when asked to turn their own on while it is open. Changes reach observers as
 * NotifyFacadeChange objects. dataBus and the view fields are not assigned in this class, so they
 * must be set before any handler runs.
 */
package com.velralio.payment.extraction.facade;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.entity.NotifyFacadeChange;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.paymethod.camileage.AirChinaMileagePayDialog;
import com.velralio.payment.paymethod.cashpay.CashPayActivity;
import com.velralio.payment.paymethod.pointpay.PointPayUtil;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.Observable;

/**
 * 负责现金支付界面的模块
 */
@NBSInstrumented
public class CashViewFacade extends Observable implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // 上下文
    private AbsPaymentCounterActivity counterActivity;
    // 待支付数额控件
    private TextView remainingAmountView; // 待支付余额
    // 可用余额
    private TextView cashAmountView;
    // 积分
    private TextView mileageAmountView;
    // 已出售
    private TextView paidLabelView;
    // order_totalprice
    private double totalPrice;
    // 待支付
    private AndroidLWavesTextView confirmButton;
    /**
     * Shared payment state read and written by every handler; package-visible.
     */
    PaymentDataBus dataBus;
    //现金布局 开关父布局
    private RelativeLayout cashSwitchLayout;
    private LinearLayout cashContainer;
    private View cashSelectedView;
    private View mileageSelectedView;

    /**
     * Subtracted from totalPrice in every amount computed here.
     */
    private double prePayAmount; // 预付金额
    private boolean existPaymentPassword;
    private String orderId;

    private LinearLayout pointsContainer;
    private LinearLayout pointsDetailContainer;

    // 现金开关
    private ImageView cashSwitchIcon;
    // 积分开关
    private ImageView mileageSwitchIcon;
    private PaymentServiceController serviceController;
    private AirChinaMileagePayDialog mileagePayDialog;
    private AirChinaMileagePayDialog.AirChinaPaySuccess paySuccessCallback = new AirChinaMileagePayDialog.AirChinaPaySuccess() {
        // 积分支付成功
        @Override
        public void onSuccess() {
            // Type 2 marks points as paid and records the full points amount as used. The sms flag
            // makes the next handleMileageToggle(true) skip the dialog and subtract the used
            // points.
            dataBus.setUsePointsType(2);
            dataBus.getPointsInfo().setUsedPointsAmt(dataBus.getPointsInfo().getPointsAmt());
            dataBus.setInputedMileageSms(true);
            handleMileageToggle(true);
            initPointsView();
            dispatchToObservers(new NotifyFacadeChange(dataBus.pointOpen, dataBus.isCAOpen()));
            PaymentCountlyUtils.logPageOpen("paymentPage","integrapay");
        }

        @Override
        public void onCancel() {
            // Turns mileage off, which recomputes caProCash without points and deselects the
            // mileage views.
            handleMileageToggle(false);
        }

    };

    public CashViewFacade() {
    }

    public CashViewFacade(AbsPaymentCounterActivity activity, PaymentServiceController serviceController, double totalPrice, String orderId, double prePayAmount, boolean existPaymentPassword) {
        this.counterActivity = activity;
        this.totalPrice = totalPrice;
        this.orderId = orderId;
        this.prePayAmount = prePayAmount;
        this.existPaymentPassword = existPaymentPassword;
        this.serviceController = serviceController;
    }

    private void handleCashToggle(boolean status) {
        // The open flag is stored before either screen opens, so dataBus already reports cash open
        // while the password screen is up.
        dataBus.setCAOpen(status);
        // Example: a remaining balance of 500 and a due amount of 300 clears the password flag and
        // opens the password screen again, even if a password was entered before.
        if (status && dataBus.getRemainingAmount() >= dataBus.getCaProCash()) {
            dataBus.setInputedPwd(false);
            startCashPayActivity();

            return;
        }

        // 尚未输入过密码时，先打开密码输入界面
        if (status && !dataBus.isInputedPwd()) {
            this.startCashPayActivity();
            PaymentCountlyUtils.logSpotClick("paymentPage","cashaccount");

            return;
        }

        updateCashState(status);

        dispatchToObservers(new NotifyFacadeChange(dataBus.pointOpen, status));
        PaymentCountlyUtils.logSpotClick("paymentPage","cash_on_off");
    }

    // 打开现金支付界面
    private void startCashPayActivity() {
        Intent intent = new Intent(counterActivity, CashPayActivity.class);
        // SINGLE_TOP reuses a CashPayActivity already on top. The result returns to the counter
        // activity under request code 9.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("remainingAmount", dataBus.getRemainingAmount());
        intent.putExtra("existPaymentPassword", existPaymentPassword);
        intent.putExtra("PrePayAmount", prePayAmount);
        intent.putExtra("orderId", orderId);
        intent.putExtra("notifyUrl", dataBus.getNotifyUrl());
        intent.putExtra("tradeToken", dataBus.getTradeToken());
        intent.putExtra("bizType", dataBus.getBizType());
        intent.putExtra("caSupportData", serviceController.getPayMethodCode());
        // After a first points payment (isSeconedPointPay) the point object is passed as null;
        // amount, switch and company code are still passed.
        intent.putExtra("bundle_key_4_point", dataBus.isSeconedPointPay ? null : dataBus.point4PointPay);
        intent.putExtra("bundle_key_4_point_amount", dataBus.pointAmount);
        intent.putExtra("bundle_key_4_point_swich", dataBus.pointOpen);
        intent.putExtra("bundle_key_4_companycode", dataBus.companyCode);
        counterActivity.startActivityForResultFadeIn(intent, 9);
    }

    /**
     * 积分支付
     */
    public void handleMileageToggle(boolean status) {
        // Turning mileage on while cash is open shows a notice and switches cash off first.
        if (status && dataBus.isCAOpen()) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getResources().getString(R.string.payment_china_air_or_ca_pay), true);
            handleCashToggle(false);
        }
        // Unless points are already paid (type 2) or the sms was entered, turning on only shows
        // the dialog and returns. The paySuccessCallback completes or cancels the toggle.
        if (status && dataBus.getUsePointsType() != 2) { // 需要输入短信验证码
            if (!dataBus.isInputedMileageSms()) {
                // The dialog is built once, reused on later clicks, and also stored on dataBus.
                if (mileagePayDialog == null) {
                    mileagePayDialog = new AirChinaMileagePayDialog(counterActivity, counterActivity, dataBus, paySuccessCallback);
                    dataBus.setAirChinaMileagePayDialog(mileagePayDialog);

                    mileagePayDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning false leaves every key, including back, to the dialog's
                            // default handling.
                            return false;
                        }
                    });
                }

                if (!mileagePayDialog.isShowing()) {
                    mileagePayDialog.show();
                }

                return;
            }
        }

        // With total 1000, prepay 200 and 300 points used after payment, caProCash is 500;
        // otherwise it is 800, whether the switch is on or off.
        if (dataBus.getUsePointsType() != 2) {
            dataBus.setCaProCash(totalPrice - prePayAmount);
        } else {
            dataBus.setCaProCash(totalPrice - prePayAmount - dataBus.getPointsInfo().getUsedPointsAmt());
        }

        dataBus.setMileageOpen(status);
        if (dataBus.getUsePointsType() != 2) {
            // With points paid, showPaidState owns this text, so it is not overwritten here.
            mileageAmountView.setText(PayMethodUtil.formatYuanPrice(dataBus.getPointsInfo().getPointsAmt(), status));
        }
        mileageSwitchIcon.setSelected(status);
        cashSelectedView.setSelected(status);
        mileageSelectedView.setSelected(status);
        dataBus.setMileageOpen(status);
        refreshAmounts();
    }

    public void showPaidState() {
        // Unlike refreshAmounts, this button text and the still-need string use caProCash without
        // a service fee. When handleMileageToggle follows, as in initPointsView, refreshAmounts
        // overwrites the button.
        confirmButton.setText("\u786e\u8ba4\u652f\u4ed8(\u8fd8\u9700\u652f\u4ed8\u00a5" + PaymentUtil.formatPrice(dataBus.getCaProCash()) + ")");
        paidLabelView.setText(counterActivity.getResources().getString(R.string.payment_already_sell));
        dataBus.setStillNeddPayPriceStr("\u00a5" + PaymentUtil.formatPrice(dataBus.getCaProCash()));
        mileageAmountView.setText("\u00a5" + PaymentUtil.formatPrice(dataBus.getPointsInfo().getUsedPointsAmt()));
        mileageAmountView.setTextColor(counterActivity.getResources().getColor(R.color.pm_payment_common_black));
        dataBus.setMileageOpen(true);
        cashContainer.setVisibility(View.GONE);
    }

    public void initPointsView() {
        // Type 0 hides the points area, type 1 shows the full points amount, and type 2 shows the
        // paid state and re-applies the switch, which skips the dialog. Any other value changes
        // nothing.
        if (dataBus.getUsePointsType() == 0) {
            pointsContainer.setVisibility(View.GONE);
        } else if (dataBus.getUsePointsType() == 1) {
            pointsContainer.setVisibility(View.VISIBLE);
            pointsDetailContainer.setVisibility(View.VISIBLE);
            mileageAmountView.setText("\u00a5" + PaymentUtil.formatPrice(dataBus.getPointsInfo().getPointsAmt()));
        } else if (dataBus.getUsePointsType() == 2) {
            pointsContainer.setVisibility(View.VISIBLE);
            pointsDetailContainer.setVisibility(View.VISIBLE);

            showPaidState();
            handleMileageToggle(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Once any cash has been paid (caPayAmount above 0), the check change is ignored.
        if (dataBus.getCaPayAmount() > 0) {
            return;
        }
        // 尚未输入过密码时，先打开密码输入界面
        if (isChecked && !dataBus.isInputedPwd() && dataBus.getCaPayAmount() <= 0) {
            this.startCashPayActivity();
            PaymentCountlyUtils.logSpotClick("paymentPage","cashaccount");

            return;
        }
        updateCashState(isChecked);

        PaymentCountlyUtils.logSpotClick("paymentPage","cash_on_off");

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are dropped while the activity's window is locked. Every return path calls
        // onClickEventExit to pair the enter call.
        if (counterActivity.isWindowLocked() || (v == null)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int vid = v.getId();
        if (vid == R.id.ll_iv_switch_parent) { // 现金开关

            if (dataBus.isSeconedCashPay) { // 第二次支付时现金开关不响应
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The icon's selected state is the switch's truth and is flipped before
            // handleCashToggle, which may open the password screen without changing amounts.
            boolean swichStatus = cashSwitchIcon.isSelected();
            cashSwitchIcon.setSelected(!swichStatus);
            cashSwitchLayout.setSelected(!swichStatus);
            cashSelectedView.setSelected(!swichStatus); // 可用积分/现金选中时图片更新
            handleCashToggle(!swichStatus);
        } else if (vid == R.id.ll_iv_switch_parent_mileage) { // 积分开关
            // 如果支付过积分支付，不能再继续点积分
            if (dataBus.getUsePointsType() == 2) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            boolean swichStatus = mileageSwitchIcon.isSelected();
            boolean swichStatus2 = !swichStatus;
            mileageSwitchIcon.setSelected(swichStatus2);
            // These take the opposite of the new state, but handleMileageToggle resets them to the
            // new state unless it returns early to show the dialog.
            cashSelectedView.setSelected(!swichStatus2); // 可用积分/现金选中时图片更新
            mileageSelectedView.setSelected(!swichStatus2); // 可用积分/现金选中时图片更新
            handleMileageToggle(swichStatus2);
            PaymentCountlyUtils.logPageOpen("paymentPage","integra");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 开通或关闭现金支付
    public void updateCashState(boolean isChecked) {
        // Turning cash on while mileage is open shows a notice and switches mileage off first.
        if (isChecked && dataBus.isMileageOpen()) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getResources().getString(R.string.payment_china_air_or_ca_pay), true);
            handleMileageToggle(false);
        }
        try {
            if (!dataBus.isSeconedPointPay) { // 第二次支付不需要初始化积分信息
                // The total is cast to int, so 99.9 is passed as 99.
                BigDecimal pointPay = PointPayUtil.calculatePointDeduction(dataBus.orderPointConfigResponse, (int)dataBus.getTotalPrice());
                dataBus.pointAmountForUI = pointPay.doubleValue(); // 仅仅用于界面上对积分额的展示
                if ((dataBus.orderPointConfigResponse != null) && (dataBus.orderPointConfigResponse.ratio != null)) {
                    // Points are the displayed amount times the ratio, truncated: 12.5 at ratio
                    // 100 gives 1250.
                    dataBus.usedPoint4UIShow = (long)(dataBus.pointAmountForUI * dataBus.orderPointConfigResponse.ratio);
                }
                // 判断是否可以开通积分支付
                if (dataBus.isCAOpen()) {
                    // 如果现金开通了,积分额取两者中的较小值
                    if (dataBus.pointOpen) {
                        double tempPointPrice = Math.min(dataBus.pointAmount, pointPay.doubleValue());
                        dataBus.pointAmount = tempPointPrice;
                    } else {
                        dataBus.pointAmount = 0;
                    }
                    // 如果现金没有打开
                } else {
                    if (dataBus.pointOpen) {
                        dataBus.pointAmount = pointPay.doubleValue();
                    } else {
                        dataBus.pointAmount = 0;
                    }
                }
            }
        } catch (Exception e) {
            // On failure pointAmount keeps its previous value and the method continues.
            Log.e("积分接口数据异常", e.toString());
        }
        if (!dataBus.isSeconedCashPay) {
            // Example: total 1000, prepay 200, points 50 and 100 cash already paid give 650 when
            // on and 750 when off. A second cash payment always subtracts what was paid.
            if (isChecked) { // 如果现金支付打开了
                dataBus.setCaProCash(totalPrice - prePayAmount - dataBus.pointAmount - dataBus.getCaPayAmount());
            } else { // 如果现金支付没打开
                dataBus.setCaProCash(totalPrice - prePayAmount - dataBus.pointAmount);
            }
        } else {
            dataBus.setCaProCash(totalPrice - prePayAmount - dataBus.pointAmount - dataBus.getCaPayAmount());
        }
        dataBus.setCAOpen(isChecked);
        // 可用余额/可用积分 边框的选中与不选中
        cashSwitchIcon.setSelected(isChecked);
        cashSwitchLayout.setSelected(isChecked);
        cashSelectedView.setSelected(isChecked);
        // 可用余额/或可用积分的金额选中与不选中
        if (!dataBus.isSeconedCashPay) { // 第二次支付时不刷新
            // On a second cash payment the balance text keeps its previous value.
            cashAmountView.setText(PayMethodUtil.formatYuanPrice(dataBus.getRemainingAmount(), isChecked));
        }
        // A negative amount due leaves the previous amounts on screen.
        if (dataBus.getCaProCash() >= 0) {
            refreshAmounts();
        }
        dispatchToObservers(new NotifyFacadeChange(dataBus.pointOpen, isChecked));
    }

    public void dispatchToObservers(Object notify) {
        setChanged();
        notifyObservers(notify);
    }

    /**
     * 刷新待支付金额
     */
    public void refreshAmounts() {
        // The fee comes from the amount due and the bank service rate. With due 500, total 1000,
        // prepay 200 and fee F, the button shows 500+F, the remaining view shows 800+F, and the
        // stored still-need string shows 500 without the fee.
        double serviceFee = RiskControlInfoUtil.roundedProduct(dataBus.getCaProCash(), dataBus.getBankServiceRate());
        confirmButton.setText("\u786e\u8ba4\u652f\u4ed8(\u8fd8\u9700\u652f\u4ed8\u00a5" + PaymentUtil.formatPrice(dataBus.getCaProCash() + serviceFee) + ")");
        remainingAmountView.setText("\u00a5" + PaymentUtil.formatPrice(totalPrice - prePayAmount + serviceFee));
        dataBus.setStillNeddPayPriceStr("\u00a5" + PaymentUtil.formatPrice(dataBus.getCaProCash()));
    }

}
