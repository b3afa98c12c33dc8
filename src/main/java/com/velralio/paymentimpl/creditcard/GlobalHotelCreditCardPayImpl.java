/*
 * Shows the credit-card payment page for an international hotel booking, on top of the shared
 * credit-card pay activity. During onCreate the base class runs first. The booking objects and
 * display strings are then read from the launching intent and written into the hotel summary
 * views, and a page-open event is reported. inflateBusinessView places the hotel summary layout
 * inside the base screen's business container.
 */
package com.velralio.paymentimpl.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.velralio.countly.EventReportTools;
import com.velralio.entity.GlobalHotelCreditCardInfoEntity;
import com.velralio.entity.GlobalHotelDetailEntity;
import com.velralio.entity.GlobalHotelDetailSelectRoomAndCustomerEntity;
import com.velralio.entity.GlobalHotelOrderEntity;
import com.velralio.entity.GlobalHotelParamsEntity;
import com.velralio.hotel.ui.R;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;

import java.io.Serializable;

public class GlobalHotelCreditCardPayImpl extends CreditCardPayDefaultActivity {

	/**
	 * Set to a new, empty entity on each onCreate.
	 */
	private GlobalHotelCreditCardInfoEntity globalHotelCreditCardInfoEntity;
	/**
	 * This and the next three fields come from intent extras with the same key names, and stay
	 * null when an extra is absent.
	 */
	private GlobalHotelOrderEntity globalHotelOrderEntity;
	private GlobalHotelDetailEntity globalHotelDetailEntity;
	private GlobalHotelDetailSelectRoomAndCustomerEntity globalHotelDetailSelectRoomAndCustomerEntity;
	private GlobalHotelParamsEntity globalHotelParamsEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base setup must finish before the hotel fields and views are filled in.
		super.onCreate(savedInstanceState);

		initGlobalHotelInfo();
		// Reported only after the summary views are populated, with the page name and business
		// type.
		EventReportTools.sendPageOpenEvent("creditPayPage", "globalHotel");
	}

	private void initGlobalHotelInfo() {
		globalHotelCreditCardInfoEntity = new GlobalHotelCreditCardInfoEntity();

		// The null check leaves the field null for a missing extra. An extra of another type would
		// throw ClassCastException at the cast.
		Serializable globalHotelOrderEntitySerializable = getIntent().getSerializableExtra("globalHotelOrderEntity");
		if (globalHotelOrderEntitySerializable != null) {
			globalHotelOrderEntity = (GlobalHotelOrderEntity) globalHotelOrderEntitySerializable;
		}

		Serializable globalHotelDetailEntitySerializable = getIntent().getSerializableExtra("globalHotelDetailEntity");
		if (globalHotelDetailEntitySerializable != null) {
			globalHotelDetailEntity = (GlobalHotelDetailEntity) globalHotelDetailEntitySerializable;
		}

		Serializable globalHotelDetailSelectRoomAndCustomerEntitySerializable = getIntent().getSerializableExtra(
				"globalHotelDetailSelectRoomAndCustomerEntity");
		if (globalHotelDetailSelectRoomAndCustomerEntitySerializable != null) {
			globalHotelDetailSelectRoomAndCustomerEntity = (GlobalHotelDetailSelectRoomAndCustomerEntity) globalHotelDetailSelectRoomAndCustomerEntitySerializable;
		}
		Serializable globalHotelParamsEntitySerializable = getIntent().getSerializableExtra("globalHotelParamsEntity");
		if (globalHotelParamsEntitySerializable != null) {
			globalHotelParamsEntity = (GlobalHotelParamsEntity) globalHotelParamsEntitySerializable;
		}

		Intent intent = getIntent();
		// Bundle.getString gives null for a missing key, so the view shows empty text.
		String hotelname = intent.getExtras().getString("hotel_name");
		String roomname = intent.getExtras().getString("room_type");
		String checkindate = intent.getExtras().getString("checkin_date");
		String checkoutdate = intent.getExtras().getString("checkout_date");
		// getDouble falls back to 0.0 for a missing key. For example, 350.5 appears as "￥350.5" in
		// both the total and the banner views below.
		double vouchPrice = intent.getExtras().getDouble("vouch_price");
		((TextView) findViewById(R.id.global_creditcar_pay_hotel_name)).setText(hotelname);
		((TextView) findViewById(R.id.global_creditcard_pay_checkin_date)).setText(String.format(
				getString(R.string.global_order_room_checkin_date), checkindate));
		((TextView) findViewById(R.id.global_creditcard_pay_checkout_date)).setText(String.format(
				getString(R.string.global_order_room_checkout_date), checkoutdate));
		((TextView) findViewById(R.id.global_creditcard_pay_roomtype)).setText(roomname);
		((TextView) findViewById(R.id.global_creditcard_pay_hotel_total_money)).setText("￥" + vouchPrice);
		((TextView) findViewById(R.id.hotel_order_room_price_banner)).setText("￥" + vouchPrice);

		((TextView) findViewById(R.id.creditcard_pay_next)).setText(R.string.next);
	}

	@Override
	public void next(CreditCardInfo cardInfo) {
	}

	@Override
	public void inflateBusinessView() {
		// Passing true for attachToRoot adds the inflated summary straight into biztype_container,
		// the container that comes from the base class.
		LayoutInflater.from(this).inflate(R.layout.creditcard_pay_global_hotel_info, biztype_container, true);
	}
}
