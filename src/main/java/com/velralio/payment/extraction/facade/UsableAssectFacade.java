/*
 * Runs the usable-asset row of the payment counter screen, which covers cash account, points and
 * mileage deductions. It binds the row's views and keeps the amount still to pay (caProCash) in
 * the shared PaymentDataBus in step with whichever deduction applies. It also rewrites the confirm
 * button text. initViews must run before the other methods, since they use the view fields and the
 * totalPrice it loads. requestCashPay asks for the cash-account balance, and handleCashAmount,
 * given that response, stores the balance and password flag on the data bus and redraws the row.
 * Tapping the row opens UsableAssetActivity with a snapshot of the current state. postChange
 * pushes changes to the service controller, which the constructor registers as this object's
 * observer.
 */
package com.velralio.payment.extraction.facade;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.entity.CashAmountEntity;
import com.velralio.payment.entity.NotifyUsableAssetChange;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.paymethod.cashpay.CashPayUtil;
import com.velralio.payment.paymethod.usableasset.UsableAssetActivity;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.UserClientUtil;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Observable;

/**
 * 现金账户面板
 *
 * @ClassName UsableAssectFacade
 */
@NBSInstrumented
public class UsableAssectFacade extends Observable implements View.OnClickListener {
    private TextView orderPriceText;
    private TextView usableAssetText;
    private RoundTextView usableAssetImg;
    private AndroidLWavesTextView nextButton;
    private RelativeLayout usableAssetLayout;
    private LinearLayout middleLayout;

    private AbsPaymentCounterActivity activity;
    private PaymentServiceController serviceController;
    private PaymentDataBus dataBus;

    /**
     * Loaded from the data bus in initViews; every remaining-to-pay figure below subtracts
     * deductions from this base.
     */
    private double totalPrice = 0;
    /**
     * Stays false until handleCashAmount reads it from the balance response; passed on to the
     * asset screen on click.
     */
    private boolean existPaymentPassword;

    /**
     * Registering the controller as observer is what lets postChange and notifyAssetChange reach
     * it.
     */
    public UsableAssectFacade(AbsPaymentCounterActivity activity, PaymentServiceController serviceController) {
        this.activity = activity;
        this.serviceController = serviceController;
        this.dataBus = serviceController.getDataBus();
        this.addObserver(serviceController);
    }

    public void initViews() {
        // 可用资产
        usableAssetImg = (RoundTextView) activity.findViewById(R.id.usabl_asset_img);
        usableAssetLayout = (RelativeLayout) activity.findViewById(R.id.usable_asset_rel);
        // The row starts hidden; refreshUsableAsset or setLayoutVisible decide later whether it
        // shows.
        usableAssetLayout.setVisibility(View.GONE);
        orderPriceText = (TextView) activity.findViewById(R.id.payment_order_price_tv);
        usableAssetText = (TextView) activity.findViewById(R.id.usable_asset_tv);
        nextButton = (AndroidLWavesTextView) activity.findViewById(R.id.payment_counter_next);
        middleLayout = (LinearLayout) activity.findViewById(R.id.middle_linear_layout);
        usableAssetLayout.setOnClickListener(this);
        // 初始化默认数据
        this.totalPrice = this.dataBus.getTotalPrice();
        // 待支付金额
        this.dataBus.setCaProCash(PaymentUtil.roundAmount(this.totalPrice));
        orderPriceText.setText("¥" + PaymentUtil.formatPrice(totalPrice));
    }

    /**
     * Picks one of three row states: cash already deducted, points already deducted (type 2), or
     * not yet used, where the hint text depends on CA support, balance and type 3. It then
     * recomputes the button's still-to-pay amount.
     */
    public void refreshUsableAsset() {
        if (dataBus.isSeconedCashPay) {// 如果用了资产，原来是可用资产
            usableAssetLayout.setEnabled(false);
            usableAssetText.setText("已抵扣\t¥" + dataBus.getCaPayAmount());
            usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_0bc071));
            // Example: total 100, pointAmount 10, caPayAmount 30 gives caProCash 60, and the
            // button shows that 60.
            dataBus.setCaProCash(totalPrice - dataBus.pointAmount
                    - dataBus.getCaPayAmount());
            usableAssetImg.setVisibility(View.GONE);
        } else if (dataBus.getUsePointsType() == 2) {
            usableAssetLayout.setEnabled(false);
            usableAssetText.setText("已抵扣\t¥" + dataBus.getPointsInfo().getUsedPointsAmt());
            usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_0bc071));
            // This branch subtracts only the used points amount, not pointAmount, so total 100 and
            // 20 used points leave 80.
            dataBus.setCaProCash(totalPrice - dataBus.getPointsInfo().getUsedPointsAmt());
            usableAssetImg.setVisibility(View.GONE);
        } else {
            // The plain hint (content1) is used when the activity does not support the cash
            // account or the balance is zero or below, including before any balance has arrived.
            if (!this.activity.supportCA() || dataBus.getRemainingAmount() <= 0.0) {
                usableAssetLayout.setEnabled(true);
                usableAssetText.setText(activity.getResources().getString(R.string.payment_usable_asset_content1));
                usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_888888));
                usableAssetImg.setVisibility(View.VISIBLE);
            } else {
                if (dataBus.getUsePointsType() == 3) {
                    usableAssetLayout.setEnabled(true);
                    usableAssetText.setText(activity.getResources().getString(R.string.payment_usable_asset_content2));
                    usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_888888));
                    usableAssetImg.setVisibility(View.VISIBLE);
                } else {
                    usableAssetLayout.setEnabled(true);
                    usableAssetText.setText(activity.getResources().getString(R.string.payment_usable_asset_content));
                    usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_888888));
                    usableAssetImg.setVisibility(View.VISIBLE);
                }
            }

        }
        // 账户余额未获取到的时候隐藏可用资产item
        if (dataBus.getRemainingAmount() > 0.0) {
            usableAssetLayout.setVisibility(View.VISIBLE);
        } else if (dataBus.getUsePointsType() == 3
                && !dataBus.isSeconedCashPay && dataBus.getPointsInfo() == null) {
            usableAssetLayout.setVisibility(View.GONE);
        } else {
            usableAssetLayout.setVisibility(View.VISIBLE);
        }
        nextButton.setText("确认支付(还需支付¥" + PaymentUtil.formatPrice(dataBus.getCaProCash())
                + ")");
    }

    /**
     * @Description 是否开启移动端现金账户开关，改变界面的展示
     */
    public void refreshCaState() {
        // 是否开启现金账户，开启则减去相应的现金账户支付的金额即为最终支付的金额
        if (dataBus.isCAOpen()) {
            dataBus.setCaProCash(totalPrice - dataBus.pointAmount
                    - dataBus.getCaPayAmount());
            usableAssetText.setText("已抵扣\t¥" + dataBus.getCaPayAmount());
            usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_0bc071));
            usableAssetImg.setVisibility(View.GONE);
        } else if (dataBus.isMileageOpen()) {
            // The mileage branch deducts the mileage price, not the used points amount, so total
            // 100 with mileage price 15 leaves 85.
            usableAssetText.setText("已抵扣\t¥" + dataBus.getPointsInfo().getMileagePrice());
            usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_0bc071));
            dataBus.setCaProCash(totalPrice - dataBus.getPointsInfo().getMileagePrice());
            usableAssetImg.setVisibility(View.GONE);
        } else {
            // Both branches below reset caProCash to total less points, undoing any cash
            // deduction, as handleCashAmount does.
            if (activity.supportCA()&&dataBus.getRemainingAmount() > 0.0) {
                if (dataBus.getUsePointsType() == 3) {
                    dataBus.setCaProCash(totalPrice - dataBus.pointAmount);
                    usableAssetLayout.setEnabled(true);
                    usableAssetText.setText(activity.getResources().getString(R.string.payment_usable_asset_content2));
                    usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_888888));
                    usableAssetImg.setVisibility(View.VISIBLE);
                } else {
                    dataBus.setCaProCash(totalPrice - dataBus.pointAmount);
                    usableAssetLayout.setEnabled(true);
                    usableAssetText.setText(activity.getResources().getString(R.string.payment_usable_asset_content));
                    usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_888888));
                    usableAssetImg.setVisibility(View.VISIBLE);
                }
            } else {
                dataBus.setCaProCash(totalPrice - dataBus.pointAmount);
                usableAssetLayout.setEnabled(true);
                usableAssetText.setText(activity.getResources().getString(R.string.payment_usable_asset_content1));
                usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_888888));
                usableAssetImg.setVisibility(View.VISIBLE);
            }
        }
        nextButton.setText("确认支付(还需支付¥" + PaymentUtil.formatPrice(dataBus.getCaProCash()) + ")");
        // Kept in the same "¥" plus formatted form as the button text so other readers of the data
        // bus show the same figure.
        dataBus.setStillNeddPayPriceStr("¥" + PaymentUtil.formatPrice(dataBus.getCaProCash()));
    }

    /**
     * Returns without a request when the cash account is unsupported or no user is logged in; in
     * those cases this method never asks for a balance.
     */
    public void requestCashPay() {
        if (!this.activity.supportCA()) {
            return;
        }
        if (!UserClientUtil.isLoggedIn()) {// 未登录，不显示现金抵扣和可用资产面板
            return;
        }
        // 请求现金账户余额
        CashPayUtil.getCashAccountData(activity, dataBus.getBizType(), this.activity.useHongbaoFormCA(), totalPrice);
    }

    /**
     * Marks a second cash pay only when CA is open, the cash amount is above zero and the
     * still-to-pay amount is not negative; a cash amount of 0 leaves the flag unchanged.
     */
    public void prepareCashPay() {
        if (dataBus.isCAOpen()
                && dataBus.getCaPayAmount() > 0.0
                && dataBus.getCaProCash() >= 0.0) {
            dataBus.isSeconedCashPay = true;
        }
        if (dataBus.isMileageOpen()) {
            // Points type 2 makes refreshUsableAsset and refreshPointsState show the points
            // deduction.
            dataBus.setUsePointsType(2);
        }
        refreshPointsState();
    }
    /**
     * Repeats the first two states of refreshUsableAsset, but leaves the image and the button text
     * alone. With neither flag set it changes nothing.
     */
    public void refreshPointsState() {
        if (dataBus.isSeconedCashPay) {// 如果用了资产，原来是可用资产
            usableAssetLayout.setEnabled(false);
            usableAssetText.setText("已抵扣\t¥" + dataBus.getCaPayAmount());
            usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_0bc071));
            dataBus.setCaProCash(totalPrice - dataBus.pointAmount
                    - dataBus.getCaPayAmount());
        } else if (dataBus.getUsePointsType() == 2) {
            usableAssetLayout.setEnabled(false);
            usableAssetText.setText("已抵扣\t¥" + dataBus.getPointsInfo().getMileagePrice());
            usableAssetText.setTextColor(activity.getResources().getColor(R.color.pm_color_0bc071));
            dataBus.setCaProCash(totalPrice - dataBus.getPointsInfo().getMileagePrice());
        }
    }


    /**
     * 添加中间层文案提示
     */
    public void showCashierHint() {
        // Skips building the hint area when PaymentUtil.isEmpty reports the hint list empty.
        if (!PaymentUtil.isEmpty(dataBus.getCashierHint())) {
            addMiddleItems(dataBus.getCashierHint());
        }
    }
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so the exit call
        // must stay after every branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the asset row is registered with this listener in initViews.
        if (v.getId() == R.id.usable_asset_rel) {

                Intent intent = new Intent(activity, UsableAssetActivity.class);
                intent.putExtra("businessType", serviceController.getDataBus().getBizType());
                intent.putExtra("tradeNo", serviceController.getDataBus().getTradeToken());

                // The bundle carries a snapshot of the current points, CA and mileage state so the
                // asset screen can start from it.
                UsableAssetBus usableAccetBus = new UsableAssetBus();
                usableAccetBus.setPointsInfo(serviceController.getDataBus().getPointsInfo());
                usableAccetBus.setUsePointsType(serviceController.getDataBus().getUsePointsType());
                usableAccetBus.setPriceTotal(serviceController.getDataBus().getTotalPrice());
                usableAccetBus.setMileageOpen(dataBus.isMileageOpen());
                usableAccetBus.setCaPayAmount(dataBus.getCaPayAmount());
                usableAccetBus.setCAOpen(dataBus.isCAOpen());
                usableAccetBus.setInputedPwd(dataBus.isInputedPwd());
                usableAccetBus.setCaPayAmount(dataBus.getCaPayAmount());
                usableAccetBus.setRemainingAmount(dataBus.getRemainingAmount());
                usableAccetBus.setOnlyUseCA(dataBus.isOnlyUseCA());
                usableAccetBus.setSubOrderDetails(dataBus.getSubOrderDetails());
                intent.putExtra("usableAccetBus", usableAccetBus);

                intent.putExtra("totalPrice", this.totalPrice);
                //账户余额
                intent.putExtra("remainingAmount", dataBus.getRemainingAmount());
                intent.putExtra("existPaymentPassword", this.existPaymentPassword);
                // 订单id orderId
                intent.putExtra("orderId", dataBus.getOrderId());
                // 异步通知地址
                intent.putExtra("notifyUrl", dataBus.getNotifyUrl());
                // 交易token
                intent.putExtra("tradeToken", dataBus.getTradeToken());
                // 业务类型
                intent.putExtra("bizType", dataBus.getBizType());
                intent.putExtra("caSupportData", serviceController.getPayMethodCode());
                // 积分
                intent.putExtra("bundle_key_4_point",
                        dataBus.isSeconedPointPay ? null : dataBus.point4PointPay);
                intent.putExtra("bundle_key_4_point_amount",
                        dataBus.pointAmount);
                intent.putExtra("bundle_key_4_point_swich",
                        dataBus.pointOpen);
                intent.putExtra("bundle_key_4_companycode",
                        dataBus.companyCode);
                // The asset screen's result returns to the activity under request code 202.
                activity.startActivityForResult(intent,
                        202);
                PaymentCountlyUtils.logSpotClick("paymentPage", "integra");

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置用户资产面板是否显示
     *
     * @param show 显示、隐藏
     */
    public void setLayoutVisible(boolean show) {
        if (show) {
            usableAssetLayout.setVisibility(View.VISIBLE);
        } else {
            usableAssetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On an error response, the pay-method visibility is updated and the data bus and row are left
     * as they were.
     */
    public void handleCashAmount(IResponse<?> response) {
        if (activity.checkResponseIsError(response.toString())) {
            serviceController.updatePayMethodVisibility(true);
            return;
        }
        // 账户余额，将响应转换为CashAmountEntity对象
        CashAmountEntity cashEntity = JSON.parseObject(response.toString(), CashAmountEntity.class);
        this.existPaymentPassword = cashEntity.getExistPaymentPassword();
        this.dataBus.setExistPaymentPassword(this.existPaymentPassword);
        this.dataBus.setRemainingAmount(cashEntity.getRemainingamount());
        // Resets still-to-pay to the total minus points, dropping any earlier cash deduction
        // before the redraw. For example, total 100 and points 10 give 90.
        dataBus.setCaProCash(totalPrice - dataBus.pointAmount);
        // 保存用户是否存在支付密码
        UserClientUtil.setCashAccountPwdSet(this.existPaymentPassword);
        refreshUsableAsset();
    }

    /**
     * 中间层动态创建
     */
    private void addMiddleItems(List<String> cashierHint) {
        if (middleLayout.getChildCount() != 0) {
            // Clearing first keeps repeated calls from stacking duplicate hint rows.
            middleLayout.removeAllViews();
        }
        int len = cashierHint.size();
        for (int i = 0; i < len; i++) {
            // Each row is inflated without a parent and attached only through addView below.
            RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.pm_booking_payment_middle_layout,
                    null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.pm_booking_payment_middle_tv);
            textView.setText(cashierHint.get(i));
            // Empty hints are inflated but never added. The layout is still made visible
            // afterwards even if no row was added.
            if (!PaymentUtil.isEmpty((Object) cashierHint.get(i)))
                middleLayout.addView(linearLayout);
        }
        middleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 改变可用资产开关的开启情况
     *
     * @param needChangeCaPoint 可用资产是否开启
     */
    public void notifyAssetChange(boolean needChangeCaPoint) {
        postChange(new NotifyUsableAssetChange(dataBus.pointOpen, needChangeCaPoint));
    }

    public void postChange(Object data) {
        // java.util.Observable only notifies observers while the changed flag is set, so without
        // setChanged the controller would receive nothing; notifyObservers clears the flag again.
        setChanged();
        notifyObservers(data);
    }
} // class end
