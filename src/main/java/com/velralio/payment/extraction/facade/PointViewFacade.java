/*
 * Handles the points-deduction switch on a payment counter screen and writes the results into the
 * shared PaymentDataBus. Each click on the switch row flips the switch and calls applyPointSwitch.
 * That method recomputes how much of the total points cover, the cash still payable and the text
 * beside the switch. When points are on, the deduction is capped by the cash still payable. If
 * that cap falls below the order's lower limit, points are turned off and the switch is hidden.
 */
package com.velralio.payment.extraction.facade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.entity.Point;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.paymethod.pointpay.PointPayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Observable;

@NBSInstrumented
public class PointViewFacade extends Observable implements View.OnClickListener {
    private AbsPaymentCounterActivity counterActivity;
    private PaymentDataBus paymentDataBus;

    private ImageView pointSwitch;
    private TextView pointInfoView;

    private void applyPointSwitch(boolean pointOpen) {
        pointSwitch.setSelected(pointOpen);
        paymentDataBus.pointOpen = pointOpen;
        // The prepay amount extra, default 0, acts as a discount that both branches subtract when
        // recomputing payable cash.
        double discount = counterActivity.getIntent().getDoubleExtra("PrePayAmount", 0d);
        if (pointOpen) {
            BigDecimal point = null;
            //如果该笔订单积分抵扣之后的金额仍然大于可用现金，则提示订单积分下限
            Integer int_price = (int) paymentDataBus.getTotalPrice();
            double freePointPrice = PointPayUtil.calculatePointDeduction(paymentDataBus.orderPointConfigResponse, int_price).doubleValue();
            // When the full deduction would exceed the cash still payable, points may cover at
            // most that cash.
            if (freePointPrice > paymentDataBus.getCaProCash()) {
                Integer order_deduct_lower_limit = paymentDataBus.orderPointConfigResponse.order_deduct_lower_limit;
                //最多只能用积分抵扣到下限
                BigDecimal bLower = BigDecimal.valueOf(paymentDataBus.getCaProCash()).setScale(2, BigDecimal.ROUND_HALF_UP);
                int ilower = bLower.intValue();
                if (ilower >= order_deduct_lower_limit) {
                    point = bLower;
                } else {
                    // Points cannot be used here: the amounts are cleared, the switch is hidden
                    // and deselected, and the method returns before payable cash is recomputed.
                    paymentDataBus.pointAmount = 0d;
                    paymentDataBus.pointOpen = false;
                    pointSwitch.setVisibility(View.GONE);
                    pointInfoView.setText("剩余支付金额不足" + order_deduct_lower_limit + "元");
                    pointInfoView.setTextColor(counterActivity.getResources().getColor(R.color.pm_payment_common_black));
                    paymentDataBus.point4PointPay = null;
                    pointSwitch.setSelected(false);
                    paymentDataBus.setInputedPwd(false);
                    return;
                }
            } else {
                // Same calculation as the comparison above, kept as a BigDecimal so it can be
                // rescaled.
                point = PointPayUtil.calculatePointDeduction(paymentDataBus.orderPointConfigResponse, (int) paymentDataBus.getTotalPrice());
            }
            // Rounded down to cents so the deduction never exceeds what was calculated, e.g.
            // 12.349 becomes 12.34.
            point = point.setScale(2, BigDecimal.ROUND_DOWN);
            paymentDataBus.pointAmountForUI = point.doubleValue();//真实使用积分金额。for UI
            // The points shown are the amount times the config ratio, truncated: 12.5 at ratio 100
            // gives 1250. Without a config or ratio the previous count stays.
            if (paymentDataBus.orderPointConfigResponse != null)
                if (paymentDataBus.orderPointConfigResponse.ratio != null)
                    paymentDataBus.usedPoint4UIShow = (long) (paymentDataBus.pointAmountForUI * paymentDataBus.orderPointConfigResponse.ratio); //真实使用的积分，比例计算得出
            paymentDataBus.pointAmount = point.doubleValue();//真实使用积分金额
            Point mPoint = new Point();
            // US symbols keep '.' as the decimal separator, so parseDouble can read the text back
            // under any device locale.
            mPoint.point_amt = Double.parseDouble(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(paymentDataBus.pointAmount));
            paymentDataBus.point4PointPay = mPoint;
            // Recomputed from the total rather than the old value, so repeated toggles do not
            // compound. For example, a total of 100, discount 5, points 12.5 and cash payment 20
            // leave 62.5.
            paymentDataBus.setCaProCash(paymentDataBus.getTotalPrice() - discount - paymentDataBus.pointAmountForUI - paymentDataBus.getCaPayAmount());
            PointPayUtil.setTwoColorText(pointInfoView, "已使用" + (paymentDataBus.usedPoint4UIShow) + "积分抵扣", new DecimalFormat("#.00").format(paymentDataBus.pointAmountForUI) + "元"
                    , counterActivity.getResources().getColor(R.color.pm_payment_common_black), counterActivity.getResources().getColor(R.color.pm_color_FF5555));
        } else {
            paymentDataBus.pointAmount = 0d;
            paymentDataBus.point4PointPay = null;
            paymentDataBus.setCaProCash(paymentDataBus.getTotalPrice() - discount - paymentDataBus.getCaPayAmount());
            pointInfoView.setTextColor(counterActivity.getResources().getColor(R.color.pm_color_b2b2b2));
            // The off-state text reuses the last computed point count and amount, shown in grey as
            // an offer.
            pointInfoView.setText("使用" + paymentDataBus.usedPoint4UIShow + "积分抵扣" + new DecimalFormat("#.00").format(paymentDataBus.pointAmountForUI) + "元");
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (counterActivity.isWindowLocked() || view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.ll_iv_switch_parent) {
            // Records that the user touched the switch; the new state is the inverse of the
            // current selection.
            paymentDataBus.hasClickPointSwitch = true;
            applyPointSwitch(!pointSwitch.isSelected());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
