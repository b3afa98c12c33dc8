/*
 * A DatePickerDialog with a protected no-argument constructor and an overridden stop callback.
 */
package com.dp.android.widget;

import android.app.DatePickerDialog;

public class FlightDatePickerDialog extends DatePickerDialog {

	protected FlightDatePickerDialog() {
		super(null);
	}

	@Override
	protected void onStop() {
		// 不执行父类的onStop处理
	}

}
