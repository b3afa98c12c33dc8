/*
 * Serves as the base for the order-form function modules. It holds the order activity and an RMB
 * currency code and symbol, and forwards resource lookups, view lookup, activity starts and price
 * formatting to that activity.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Intent;
import android.view.View;

import com.velralio.hotel.activity.HotelOrderActivity;

public abstract class HotelOrderFillinFunctionModel {
	public HotelOrderActivity activity;
	public String currencyCode = "RMB";
	public String currencySymbol = "¥";

	/**
	 * The activity must be non-null, since every helper dereferences it.
	 */
	public HotelOrderFillinFunctionModel(HotelOrderActivity activity) {
		this.activity = activity;
		currencyCode = "RMB";
		currencySymbol = "¥";
	}

	public String getFormattedString(int resId, Object... formatArgs) {
		return activity.getResources().getString(resId, formatArgs);
	}

	public String getString(int resId) {
		return activity.getResources().getString(resId);
	}

	public View findView(int resId) {
		return activity.findViewById(resId);
	}

	public int getColor(int resId) {
		return activity.getResources().getColor(resId);
	}

	public void startActivity(Intent intent){
		activity.startActivity(intent);
	}

    public void startActivityForResult(Intent intent, int requestCode){
        activity.startActivityForResult(intent, requestCode);
    }

	/**
	 * The delegation is crossed: formatPrice calls the activity's formatPrice2, while formatAmount
	 * calls its formatPrice.
	 */
	public String formatPrice(double price, Object... param) {
		return activity.formatPrice2(price, param);
	}

	public String formatAmount(double amount, Object... param) {
		return activity.formatPrice(amount, param);
	}
}
