/*
 * Checks whether the QQ client can be offered for payment; each call builds an IOpenApi keyed by
 * PaymentConfig.qqAppId.
 */
package com.velralio.payment.paymethod.qqpay;

import android.content.Context;

import com.velralio.payment.PaymentConfig;
import com.velralio.payment.utils.PaymentUtil;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

/**
 * 支持的支付方式
 */
public class QQClientPayUtil {

	/**
	 * 是否安装了QQ客户端
	 */
	public static boolean isQQInstalled(Context mContext) {
		IOpenApi mOpenApi = OpenApiFactory.getInstance(mContext, PaymentConfig.qqAppId);
		// True only when the API object is not empty and it reports QQ as installed.
		return !PaymentUtil.isEmpty(mOpenApi) && mOpenApi.isMobileQQInstalled();
	}

	/**
	 * 返回是否支持QQ支付
	 */
	public static boolean isQQPaySupported(Context mContext) {
		IOpenApi mOpenApi = OpenApiFactory.getInstance(mContext, PaymentConfig.qqAppId);
		// Asks whether the installed QQ supports the "pay" API.
		return !PaymentUtil.isEmpty(mOpenApi) && mOpenApi.isMobileQQSupportApi("pay");
	}
}
