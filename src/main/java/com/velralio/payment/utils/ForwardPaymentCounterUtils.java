/*
 * Turns a payment-method code string into an internal constant and stores it, with the counter
 * type, on the shared PaymentDataBus. It then hands the chosen PaymentSortInfo to a new
 * ThirdPayFacade bound to the cashier activity. One instance is shared through a lazy holder
 * class, and it keeps no state of its own.
 */
package com.velralio.payment.utils;

import android.text.TextUtils;

import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.facade.ThirdPayFacade;

public class ForwardPaymentCounterUtils {
	private ForwardPaymentCounterUtils(){}

	/**
	 * The JVM initialises the holder on the first getInstance call, which makes creation lazy and
	 * thread-safe without locking.
	 */
	private static class SingletonHolder {
		static final ForwardPaymentCounterUtils instance = new ForwardPaymentCounterUtils();
	}

	public static ForwardPaymentCounterUtils getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 自动进行第三方支付
	 * @param payType 支付类型
	 * @param payMethodStr 支付方式
	 * @param activity 支付收银台
	 * @param dataBus 支付数据传递体
	 */
	public void forwardPayment(int payType, String payMethodStr, AbsPaymentCounterActivity activity, PaymentDataBus dataBus, PaymentSortInfo payment) {
		// A null or empty code skips everything, data bus updates included; otherwise the parsed
		// value, -1 included, is stored before setPaymentDataBus gives the bus to the facade.
		if (!TextUtils.isEmpty(payMethodStr)) {
			int payMethod = parsePayMethod(payMethodStr);

			// 设置当前的支付方式
			dataBus.setPayMethod(payMethod);
			// 设置当前的支付收银台的类型
			dataBus.setCounterPayType(payType);

			// 进入第三方支付界面
			ThirdPayFacade facade = new ThirdPayFacade(activity);
			facade.setPaymentDataBus(dataBus);
			// 改变支付方式
			facade.selectPayMethod(payment);
		}
	}

	/**
	 * 字符串转换成int类型的支付方式常量
	 * @param payMethod 支付方式的字符串型
	 * @return 支付方式常量（无则返回-1）
	 */
	private int parsePayMethod(String payMethod) {
		// Two codes are recognised: 4222 maps to PaymentConstants.appId and 4201 to 2. Other
		// numbers give -1, and text such as "abc" throws NumberFormatException, which is logged
		// and also gives -1.
		try {
			if (4222 == Integer.parseInt(payMethod)) {
				return PaymentConstants.appId;
			} else if (4201 == Integer.parseInt(payMethod)) {
				return 2;
			} else {
				return -1;
			}
		} catch (Exception e) {
			PaymentLogWriter.logException2("ForwardPaymentCounterUt", e.toString(), e);
			return -1;
		}
	}
}
