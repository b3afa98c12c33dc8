package com.velralio.payment.booking.presenter;

import com.velralio.payment.booking.model.BookingBankEntity;
import com.velralio.payment.booking.view.BookingCounterView;

import java.util.List;

/** Fills the booking counter from its order data and routes its actions to the view. */
public interface BookingCounterPresenter {
    void setupHeader();

    void setupBackAction(BookingCounterView view);

    void setupOrderInfo();

    void setupPriceInfo();

    void setupPayMethods();

    void setupBankList();

    void setupPayAction(BookingCounterView view);

    void showBankList(List<BookingBankEntity> banks, BookingCounterView view);
}
