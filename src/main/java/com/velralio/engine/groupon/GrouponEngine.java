/*
 * Builds the JSON request body for a group-buy order from a LocalGrouponEntity and the current
 * User's card number and name. A private check, useCashAccountPayAll, compares the cash balance
 * with the order total. Its answer decides whether card details are sent and what CashAmount
 * holds. Any exception while building is logged and null is returned, so callers must handle a
 * null result.
 */
package com.velralio.engine.groupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.myelong.usermanager.User;

public class GrouponEngine {
	public static final String TAG = "GrouponEngine";

	/**
	 * ExpressFee is sent only when an invoice is needed and is 0 otherwise, while RealCost is
	 * always sent as 0.
	 */
	public static JSONObject generateOrderObject(LocalGrouponEntity item) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CardNo", User.getInstance().getCardNo());
			jsonObject.put("UserName", User.getInstance().getName());
			jsonObject.put("GrouponID", item.getGrouponId());
			jsonObject.put("ProdId", item.getProdId());
			jsonObject.put("ProdName", item.getProdName());
			jsonObject.put("ProdType", item.getProdType());
			double expressFee = 0;
			if (item.isNeedInvoice()) {
				expressFee = item.getExpressFee().doubleValue();
			}
			jsonObject.put("ExpressFee", expressFee);
			jsonObject.put("BookingNums", item.getBookingNums());
			jsonObject.put("SalePrice", item.getSalePrice());
			jsonObject.put("RealCost", 0f);
			jsonObject.put("Mobile", item.getMobile());
			jsonObject.put("PayType", item.getPayType());
			// Card details go out only for PayType 0 when the cash balance cannot cover the whole
			// total; in every other case CreditCard is put explicitly as null.
			if (item.getPayType() == 0 && !useCashAccountPayAll(item)) {
				jsonObject.put("CreditCard", JSON.toJSON(item.getCreditcard()));
			} else {
				jsonObject.put("CreditCard", null);
			}
			// Only PayType 3 adds PayMethod, set to 2; other pay types send no PayMethod key.
			if (item.getPayType() == 3) {
				jsonObject.put("PayMethod", 2);
			}
			// When the balance covers the total, CashAmount is the total, not the balance: price
			// 30 × 2 with no invoice and a balance of 100 sends 60. Otherwise the whole balance is
			// sent as a partial payment.
			if (item.isUseCashAccount()) {
				if (useCashAccountPayAll(item)) {
					// The full express fee is added. For example,
					// price 30 × 2 units + fee 10.5 gives 70.5.
					double expressFee2 = item.getExpressFee()
							.doubleValue();
					double cashAccountValue = 0;
					if (item.isNeedInvoice()) {
						cashAccountValue = item.getSalePrice() * item.getBookingNums() + expressFee2;
					}else {
						cashAccountValue = item.getSalePrice() * item.getBookingNums();
					}
					jsonObject.put("CashAmount", cashAccountValue);
				} else {
					jsonObject.put("CashAmount", item.getCashAccountValue());
				}
			}
			jsonObject.put("IsInvoice", item.isNeedInvoice());
			if (item.isNeedInvoice()) {
				// The invoice's phone is overwritten with the order mobile before serializing,
				// which changes the entity the caller passed in.
				item.getInvoice().m_phone = item.getMobile();
				jsonObject.put("Invoice", item.getInvoice().toJSONObject());
			}
			return jsonObject;
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		return null;
	}
	
	/**
	 * Returns true only when the cash account is in use and its balance covers price × count, plus
	 * the full express fee if an invoice is needed. getExpressFee() is read even without an
	 * invoice, so it must be non-null.
	 */
	private static boolean useCashAccountPayAll(LocalGrouponEntity item) {
		double expressFee = item.getExpressFee().doubleValue();
		double cashAccountValue = 0;
		if (item.isNeedInvoice()) {
			cashAccountValue = item.getSalePrice() * item.getBookingNums() + expressFee;
		}else {
			cashAccountValue = item.getSalePrice() * item.getBookingNums();
		}
		if (item.isUseCashAccount()
				&& item.getCashAccountValue() >= cashAccountValue) {
			return true;
		} else {
			return false;
		}
	}
}
