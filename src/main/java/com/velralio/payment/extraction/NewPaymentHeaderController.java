/*
 * Fills the payment counter's header from a PayProductInfo and copies order fields into the shared
 * NewPaymentBus. The constructor stores the activity and bus, then looks up every header view
 * once. updateHeader then writes the order details, price, countdown and first order tip into
 * those views. Title, subhead, info and footer views are only ever made visible here, never hidden
 * again; the countdown is the one view this code hides. release drops the activity and bus, so
 * updateHeader must not run after it.
 */
package com.velralio.payment.extraction;

import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsNewPaymentCounterActivity;
import com.velralio.payment.customview.CountDownInfoRevisionLayout;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.entity.newpayment.PayProductInfo;
import com.velralio.payment.utils.PaymentUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class NewPaymentHeaderController {

    private AbsNewPaymentCounterActivity counterActivity;
    private TextView titleText;
    private TextView subheadText;
    private TextView infoText;
    private TextView priceText;
    private TextView footerTitleText;
    private TextView footerText;
    private CountDownInfoRevisionLayout countDownLayout;
    private NewPaymentBus paymentBus;

    public NewPaymentHeaderController(AbsNewPaymentCounterActivity activity, NewPaymentBus paymentBus) {
        this.counterActivity = activity;
        this.paymentBus = paymentBus;
        // The lookups need counterActivity already assigned, so the assignment must come first.
        initViews();
    }

    /**
     * findViewById searches the activity's current content view, so the layout must already be set
     * when this controller is built.
     */
    private void initViews() {
        titleText = (TextView) counterActivity.findViewById(R.id.payment_counter_desc_title);
        subheadText = (TextView) counterActivity.findViewById(R.id.payment_counter_desc_subhead);
        infoText = (TextView) counterActivity.findViewById(R.id.payment_counter_desc_info);
        priceText = (TextView) counterActivity.findViewById(R.id.payment_order_price_tv);
        countDownLayout = (CountDownInfoRevisionLayout) counterActivity.findViewById(R.id.ll_count_down_info);
        footerTitleText = (TextView) counterActivity.findViewById(R.id.tv_footer_title);
        footerText = (TextView) counterActivity.findViewById(R.id.payment_counter_foot_1);
    }

    public void updateHeader(PayProductInfo resp) {
        if (resp.getOrderDetail() != null) {
            List<PayProductInfo.OrderDetail> orderDetail = resp.getOrderDetail();
            // The first order detail supplies both the title and the subhead text.
            if (!PaymentUtil.isEmptyList(orderDetail) && orderDetail.size() > 0) {
                titleText.setText(orderDetail.get(0).getTitle());
                titleText.setVisibility(View.VISIBLE);
                subheadText.setText(orderDetail.get(0).getDetail());
                subheadText.setVisibility(View.VISIBLE);
            }
            // Only the second detail's detail text is shown; its title is not used.
            if (!PaymentUtil.isEmptyList(orderDetail) && orderDetail.size() > 1) {
                infoText.setText(orderDetail.get(1).getDetail());
                infoText.setVisibility(View.VISIBLE);
            }
        }
        if (resp.getTotalAmt() != null) {
            paymentBus.setPriceOrderAmt(PaymentUtil.formatOrderAmt(resp.getTotalAmt().doubleValue()));
            // The "#.00" format with Locale.US always uses '.' as the decimal separator, so
            // parseDouble accepts it. The round trip drops trailing zeros: 12.5 formats to
            // "12.50", parses to 12.5 and shows "¥ 12.5".
            priceText.setText("\u00A5 " + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(resp.getTotalAmt().doubleValue())));
        }
        paymentBus.getUsableBus().setCaPasswordExist(resp.isCaPasswordExist());
        paymentBus.setFriendPayUrl(resp.getFriendPayUrl());
        paymentBus.setMemberId(resp.getMemberId());
        paymentBus.setOrderId(resp.getOrderId());

        // 计时器

        int mRemainingTime = (int) (resp.getRemainingTime() / 1000F);

        // Remaining time is divided by 1000 and truncated to whole seconds. For example, 1500
        // gives 1 and the timer starts, while 999 gives 0 and the countdown is hidden.
        if (mRemainingTime > 0) {
            countDownLayout.setVisibility(View.VISIBLE);
            countDownLayout.setCountDownTime(mRemainingTime);
            countDownLayout.startCountDown();
        } else {
            countDownLayout.setVisibility(View.GONE);
        }

        // Only the first tip is shown, even when the list holds several.
        if (!PaymentUtil.isEmptyList(resp.getOrderTips())) {
            footerTitleText.setText(resp.getOrderTips().get(0).getName());
            footerText.setText(resp.getOrderTips().get(0).getVal());
            footerTitleText.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        paymentBus = null;
        counterActivity = null;
    }
}
