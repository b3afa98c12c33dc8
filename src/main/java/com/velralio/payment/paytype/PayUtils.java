/*
 * Helpers the payment counter uses to launch each payment channel and to check client apps before
 * launching. The WeChat, Alipay and QQ launches start activities for result with request codes 0,
 * 2 and 12, which the caller's onActivityResult must tell apart. Friend pay instead reports back
 * through a share result broadcast. The check methods show a toast and return false only when the
 * default product needs a client that is missing or too old; every other product passes.
 */
package com.velralio.payment.paytype;

import android.app.Activity;
import android.content.Intent;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.AbsNewPaymentCounterActivity;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.paymethod.alipay.AlipayActivity;
import com.velralio.payment.paymethod.qqpay.QQClientPayActivity;
import com.velralio.payment.paymethod.qqpay.QQClientPayUtil;
import com.velralio.payment.paymethod.wxapi.NewWeiXinPayUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.sharelibrary.util.ElongWxUtil;

public class PayUtils {
	// 添加请求头部cashierType
	public static void addCashierTypeHeader(RequestOption requestOption, String cashierType){
		// An empty cashier type adds no header, so the request goes out without it.
		if(!PaymentUtil.isEmpty((Object) cashierType)){
			requestOption.addHeader("cashierType", cashierType);
		}
	}
	// 打开微信支付界面
	public static void startWeixinPayActivity(Activity mContext, String url) {
		Intent mIntent = new Intent(mContext, PaymentConfig.getRootActivityClass());
		mIntent.putExtra("wxPaymentUrl", url);
		mIntent.putExtra("payType", 0);
		// The WeChat payment page opens inside the configured root activity class rather than a
		// dedicated one, under request code 0.
		mContext.startActivityForResult(mIntent, 0);
	}
	// 打开支付宝界面
	public static void startAlipay(Activity mContext, String url, String orderNo) {
		Intent mIntent = new Intent(mContext, AlipayActivity.class);
		mIntent.putExtra("OrderID", orderNo);
		mIntent.putExtra("PaymentUrl", url);
		mContext.startActivityForResult(mIntent, 2);
		PaymentCountlyUtils.logSpotClick("paymentPage", "alipay");
	}
	// 检查微信是否安装
	public static boolean checkWeChatAvailable(Activity mContext, NewPaymentBus newPaymentBus) {
		// Only WeChat-App, WeChat-Merge-App and WeChat-Friend need the WeChat client, and an empty
		// product code passes. getDefaultProductInfo must not be null. Installation is checked
		// before API support, so a missing app gets the install warning, not the version warning.
		if (!PaymentUtil.isEmpty((Object) newPaymentBus.getDefaultProductInfo().getProductCode())
				&& (newPaymentBus.getDefaultProductInfo().getProductCode().equals("WeChat-App")
						|| newPaymentBus.getDefaultProductInfo().getProductCode().equals("WeChat-Merge-App") || newPaymentBus
						.getDefaultProductInfo().getProductCode().equals("WeChat-Friend"))) {
			if (!ElongWxUtil.getInstance().isWeChatInstalled(mContext)) {
				PaymentUtil.showToast(mContext, mContext.getString(R.string.payment_weixin_install_warning));
				return false;
			} else if (!ElongWxUtil.getInstance().supportsNewApi(mContext)) {
				PaymentUtil.showToast(mContext, mContext.getString(R.string.payment_weixin_version_warning));
				return false;
			}
		}
		return true;
	}
	// 打开QQ客户端支付界面
	public static void startQQClientPay(Activity mContext, String url) {
		Intent mIntent = new Intent(mContext, QQClientPayActivity.class);
		mIntent.putExtra("PaymentUrl", url);
		mIntent.putExtra("payType", 0);
		mContext.startActivityForResult(mIntent, 12);
		PaymentCountlyUtils.logSpotClick("paymentPage", "qqwallet");
	}
	// 打开微信分享支付，即好友代付
	public static void startFriendsPay(AbsNewPaymentCounterActivity mContext, String url) {
		// startSharePay catches its own JSON errors, so the click is always logged, even when the
		// share could not start.
		NewWeiXinPayUtil.startSharePay(mContext, url);
		PaymentCountlyUtils.logSpotClick("paymentPage", "friendspay");
	}
	// 判断QQ是否安装
	public static boolean checkQQClientAvailable(Activity mContext, NewPaymentBus newPaymentBus) {
		// Only the "QQApp" product needs the QQ client. As with WeChat, a missing install is
		// reported before an unsupported version, and an empty code passes.
		if (!PaymentUtil.isEmpty((Object) newPaymentBus.getDefaultProductInfo().getProductCode())
				&& newPaymentBus.getDefaultProductInfo().getProductCode().equals("QQApp")) {
			if (!QQClientPayUtil.isQQInstalled(mContext)) {
				PaymentUtil.showToast(mContext, mContext.getString(R.string.payment_qqclient_install_warning));
				return false;
			} else if (!QQClientPayUtil.isQQPaySupported(mContext)) {
				PaymentUtil.showToast(mContext, mContext.getString(R.string.payment_qqclient_version_warning));
				return false;
			}
		}
		return true;
	}
}
