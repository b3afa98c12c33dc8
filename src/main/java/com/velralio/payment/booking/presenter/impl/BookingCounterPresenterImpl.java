package com.velralio.payment.booking.presenter.impl;

import android.view.View;

import com.velralio.payment.booking.model.BookingBankEntity;
import com.velralio.payment.booking.model.BookingBundleData;
import com.velralio.payment.booking.presenter.BookingCounterPresenter;
import com.velralio.payment.booking.ui.BookingViewManager;
import com.velralio.payment.booking.view.BookingCounterView;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.List;

/** The booking counter: order and price from the bundle, the card types once the trade token brings them. */
public class BookingCounterPresenterImpl implements BookingCounterPresenter {
    private final BookingBundleData bundleData;
    private final BookingViewManager viewManager;

    public BookingCounterPresenterImpl(BookingBundleData bundleData, BookingViewManager viewManager) {
        this.bundleData = bundleData;
        this.viewManager = viewManager;
    }

    public void setupHeader() {
        viewManager.setTitle("担保支付");
    }

    public void setupBackAction(final BookingCounterView view) {
        viewManager.setBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                view.hideLoading();
            }
        });
    }

    public void setupOrderInfo() {
        String desc = (bundleData.getDescSubhead() == null ? "" : bundleData.getDescSubhead())
                + (bundleData.getDescInfo() == null ? "" : "\n" + bundleData.getDescInfo());
        viewManager.setOrderInfo(bundleData.getHotelName(), desc);
    }

    public void setupPriceInfo() {
        viewManager.setPrice("¥" + PaymentUtil.formatPrice(bundleData.getTotalPrice()));
    }

    public void setupPayMethods() {
        viewManager.setPayMethod("信用卡担保");
    }

    public void setupBankList() {
        viewManager.setBanks(new ArrayList<BookingBankEntity>(), null);
    }

    public void setupPayAction(BookingCounterView view) {
        view.showLoading3();
    }

    public void showBankList(List<BookingBankEntity> banks, final BookingCounterView view) {
        viewManager.setBanks(banks, new BookingViewManager.OnBankClickListener() {
            public void onBankClick(BookingBankEntity bank) {
                view.showBankInfo(bank);
            }
        });
    }
}
