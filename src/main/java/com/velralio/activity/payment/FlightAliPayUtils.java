/*
 * Requests an Alipay payment page for a flight order and opens it. requestPaymentUrl posts the
 * order fields to the flight server's GetAlipayBefundInfo endpoint as an asynchronous task.
 * processPaymentUrl reads the Url and IsSuccess fields of a response object, then either shows an
 * error prompt or starts AlipayActivity with the URL.
 */
package com.velralio.activity.payment;

import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.paymethod.alipay.AlipayActivity;

public class FlightAliPayUtils {
	
	public static void processPaymentUrl(BaseActivity activity, Object object) {
		// The response must be a fastjson JSONObject. A missing IsSuccess reads as false, so the
		// error prompt shows.
		JSONObject paymentPageRes = (JSONObject)object;
		String url = paymentPageRes.getString("Url");
		boolean success = paymentPageRes.getBooleanValue("IsSuccess");
		if (!success) {
			Utils.showInfo(activity, activity.getString(R.string.prompt), activity.getString(R.string.cant_get_paymentpage));
		} else {
			Intent payintent = new Intent(activity, AlipayActivity.class);
			payintent.putExtra("PaymentUrl", url);
			activity.startActivity(payintent);
		}
	}

	public static void requestPaymentUrl(BaseActivity baseActivity, int action, String orderId,
			String orderCode, double paytotal) {
		JSONObject request = JSONInterfaceManager.buildRequestParams();
		try {
			request.put("OrderID", orderId);
			request.put("OrderCode", orderCode);
			request.put("ReturnUrl", "alipay:back");	

			// -1 means no total price is sent
			if (paytotal != -1) {
				request.put("TotalPrice", paytotal);
			}

			request.put("CardNo", User.getInstance().getCardNo());

			request.put("PayMethod", 1);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// This is reached only if every put succeeded. The task is registered with the activity so
		// that it is tracked as a running task.
		baseActivity.addRunningTask(JSONAsyncTask.execTask(baseActivity, action, AppConstants.SERVER_URL_FLIGHT,"GetAlipayBefundInfo", request, baseActivity, 0, 0));
	}

}
