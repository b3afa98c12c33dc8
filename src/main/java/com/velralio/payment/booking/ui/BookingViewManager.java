package com.velralio.payment.booking.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.booking.model.BookingBankEntity;

import java.util.List;

/** The booking counter's views: header, order, price, pay method and the card types to guarantee with. */
public class BookingViewManager {

    public interface OnBankClickListener {
        void onBankClick(BookingBankEntity bank);
    }

    private final Activity activity;
    private TextView titleView;
    private View backView;
    private TextView orderNameView;
    private TextView orderDescView;
    private TextView priceView;
    private TextView payMethodView;
    private LinearLayout bankListView;

    public BookingViewManager(Activity activity) {
        this.activity = activity;
    }

    public void initViews() {
        titleView = (TextView) activity.findViewById(R.id.payment_head_title);
        backView = activity.findViewById(R.id.common_head_back);
        orderNameView = (TextView) activity.findViewById(R.id.payment_booking_order_name);
        orderDescView = (TextView) activity.findViewById(R.id.payment_booking_order_desc);
        priceView = (TextView) activity.findViewById(R.id.payment_booking_price);
        payMethodView = (TextView) activity.findViewById(R.id.payment_booking_paymethod);
        bankListView = (LinearLayout) activity.findViewById(R.id.payment_booking_bank_list);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOrderInfo(String name, String desc) {
        orderNameView.setText(name);
        orderDescView.setText(desc);
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public void setPayMethod(String payMethod) {
        payMethodView.setText(payMethod);
    }

    /** One row per card type; an empty list hides the list. */
    public void setBanks(List<BookingBankEntity> banks, final OnBankClickListener listener) {
        bankListView.removeAllViews();
        bankListView.setVisibility(banks.isEmpty() ? View.GONE : View.VISIBLE);
        for (final BookingBankEntity bank : banks) {
            TextView row = (TextView) View.inflate(activity, R.layout.pm_booking_bank_item, null);
            row.setText(bank.bankCardName);
            row.setCompoundDrawablesWithIntrinsicBounds(bank.bankIconDrawableRes, 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onBankClick(bank);
                }
            });
            bankListView.addView(row);
        }
    }
}
