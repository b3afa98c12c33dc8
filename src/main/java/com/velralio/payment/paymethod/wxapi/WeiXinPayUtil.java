/*
 * Runs the WeChat friend-payment share flow for an AbsPaymentCounterActivity and builds the
 * friend-pay page URL. startSharePay puts the image id, localized texts and url into a JSON
 * string, registers a receiver kept in the activity's receiver field, then parses the string on a
 * background thread to decode the bitmap and send the share. Registration and unregistration must
 * both go through this class so that field always matches the registered receiver.
 */
package com.velralio.payment.paymethod.wxapi;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class WeiXinPayUtil {

	// Decodes the share image and sends the share request off the main thread
	private static void shareFromPayload(final Context context, final String payload) {
		// Work runs off the main thread. Any exception, such as a missing key or an undecodable
		// resource, is only printed, and the user gets no message from here.
		new Thread() {
			@Override
			public void run() {
				try {
					final JSONObject jo = new JSONObject(payload);
					final int imageId = jo.getInt("payment_share_pay_imageid");
					final String title = jo.getString("payment_share_pay_title");
					final String description = jo.getString("payment_share_pay_desc");
					final String url = jo.getString("payment_share_pay_url");
					Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), imageId);
					ElongShareUtil
							.getInstance()
							.shareWebpageWithCustomTransaction(context, ElongShareWXType.SHARE_2_SESSION, url, title,
									description, "payment_share_pay_transaction", bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void unregisterShareReceiver(AbsPaymentCounterActivity activity) {
		// This does nothing when no receiver is stored. Nulling the field stops a repeat call from
		// unregistering twice, which Android rejects with IllegalArgumentException.
		if (activity != null && activity.receiver != null) {
			activity.unregisterReceiver(activity.receiver);
			activity.receiver = null;
		}
	}

	public static void startSharePay(AbsPaymentCounterActivity activity, String url) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("payment_share_pay_imageid", R.drawable.payment_wxshare_pay_image);
			jo.put("payment_share_pay_title", activity.getString(R.string.payment_weinxin_share_pay_title));
			jo.put("payment_share_pay_desc", activity.getString(R.string.payment_weinxin_share_pay_description));
			jo.put("payment_share_pay_url", url);
			// Registering before the share starts means an early result broadcast still finds the
			// receiver.
			registerShareReceiver(activity);
			shareFromPayload(activity, NBSJSONObjectInstrumentation.toString(jo));
		} catch (JSONException e) {
			if (PaymentConfig.secureMode) {
				e.printStackTrace();
			}
			PaymentUtil.showMessage(activity, activity.getString(R.string.payment_weinxin_share_pay_result_fail), true);
		}
	}

	/**
	 * An empty order id gives the base URL ending in "?" with no query. Otherwise the id is passed
	 * through PaymentUtil.encodeRequestParam and then URL-encoded as the req value; for example,
	 * "a+b/c" would become "a%2Bb%2Fc". UTF-8 is always supported, so the catch branch only
	 * satisfies the checked exception.
	 */
	public static String buildFriendsPayUrl(String orderId) {
		try {
			if (PaymentUtil.isEmpty(orderId))
				return "https://checkout.example/payment/friendspay/?";
			else
				return "https://checkout.example/payment/friendspay/?req=" + URLEncoder.encode(PaymentUtil.encodeRequestParam(orderId), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "https://checkout.example/payment/friendspay/?";
		}
	}

	public static void registerShareReceiver(AbsPaymentCounterActivity activity) {
		// Unregistering first leaves at most one receiver registered. The field is then null, so a
		// new receiver is always created below.
		unregisterShareReceiver(activity);
		if (activity.receiver == null) {
			activity.receiver = new WeiXinSharePayReceiver(activity);
		}
		IntentFilter filter = new IntentFilter("payment_share_pay_result_action");
		// On API 33 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from
		// this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(activity.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(activity.receiver, filter);
		}
	}
}
