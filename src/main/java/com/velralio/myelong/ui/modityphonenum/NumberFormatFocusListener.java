/*
 * Reformats the owner's input field as a price, through BigDecimal parsing, when the field loses
 * focus.
 */
package com.velralio.myelong.ui.modityphonenum;

import android.util.Log;

import com.velralio.myelong.ui.withdraw.WithdrawClearEditText;
import com.velralio.myelong.utils.MyElongUserUtil;

import java.math.BigDecimal;

class NumberFormatFocusListener implements WithdrawClearEditText.OnWithdrawFocusChangedListener{
	ModifyPhoneNumView owner;
	@Override
	public void onFocusChanged(boolean hasFocus) {
		if(!hasFocus){
			try {
				String value =owner.inputClearView.getText().toString();
				// Empty or non-numeric text throws here; the error is logged and the text stays as
				// typed. owner must be set before focus changes.
				BigDecimal bigDecimal = new BigDecimal(value);
				owner.inputClearView.setText(MyElongUserUtil.formatPrice(bigDecimal));
			} catch (Exception e) {
				Log.e("tag", e.toString());
			}
		}
	}
}
