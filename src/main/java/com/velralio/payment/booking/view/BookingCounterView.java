/*
 * Callbacks a booking counter screen implements for loading and bank info.
 */
package com.velralio.payment.booking.view;

import com.velralio.payment.booking.model.BookingBankEntity;

public interface BookingCounterView {



	void showLoading3();

	void showBankInfo(BookingBankEntity resp);


    void hideLoading();
}
