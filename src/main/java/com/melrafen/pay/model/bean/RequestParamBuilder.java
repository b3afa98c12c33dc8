/*
 * Turns the request object held by this ValueHolder into a map of request parameters. It picks a
 * RequestBuilder method by comparing the pay method name, which must be set first, against each
 * PayMethod constant's getMethod() and returning the first match's result. PaymentParams and
 * ReqBody values each have their own set of accepted methods.
 */
package com.melrafen.pay.model.bean;

import com.melrafen.pay.core.PayMethod;

import java.util.Map;

/**
 * Build Request Parameter
 */
public class RequestParamBuilder extends ValueHolder {

	/**
	 * Pay method name compared by buildParams; it stays null until setPayMethod is called.
	 */
	private String payMethod;
	
	/**
	 * set the api name that this request will be called
	 */
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * build the request parameters for the current pay method
	 */
	public Map<String, String> buildParams() {
		if (getValue() instanceof PaymentParams) {
			try {
				// An exception from any builder in this chain is printed and the method falls
				// through to the null return, so callers must handle a null map.
				if (this.payMethod.equals(PayMethod.DEBIT_PORTAL.getMethod())) {
					return RequestBuilder.buildPayParams((PaymentParams) getValue());
				}
				else if (this.payMethod.equals(PayMethod.CREDIT_PORTAL.getMethod())) {
					return RequestBuilder.buildDebitPayParams((PaymentParams) getValue());
				}
				else if (this.payMethod.equals(PayMethod.BANKCARD_LIST.getMethod())) {
					return RequestBuilder.buildCardQueryParams((PaymentParams) getValue());
				}
				else if (this.payMethod.equals(PayMethod.CANCLE_BINDCARD.getMethod())) {
					return RequestBuilder.buildBindConfirmParams((PaymentParams) getValue());
				}
				else if (this.payMethod.equals(PayMethod.BINDCARD_LIST.getMethod())) {
					return RequestBuilder.buildMemberQueryParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.BINDCARD_PORTAL.getMethod())){
					return RequestBuilder.buildBindPayParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_PAY.getMethod())){
					// FAST_PAY and FAST_SMS both produce their parameters through buildSmsParams.
					return RequestBuilder.buildSmsParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_SMS.getMethod())){
					return RequestBuilder.buildSmsParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_REFUND.getMethod())){
					return RequestBuilder.buildRefundParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_SEARCH.getMethod())){
					return RequestBuilder.buildOrderStatusParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_CHANGEPHONE.getMethod())){
					return RequestBuilder.buildBindCardParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_CERTIFICATE.getMethod())){
					return RequestBuilder.buildPortalParams((PaymentParams) getValue());
				}
				else if(this.payMethod.equals(PayMethod.FAST_QUERYMEMBER.getMethod())){
					return RequestBuilder.buildMemberListParams((PaymentParams) getValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (getValue() instanceof ReqBody) {
			// A ReqBody value is built only for FAST_FACE or FAST_IDENTIFYIDCARD; each call has
			// its own try, and a thrown exception is printed and ends at the null return.
			if(this.payMethod.equals(PayMethod.FAST_FACE.getMethod())){
				try {
					return RequestBuilder.buildListParams((ReqBody) getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (this.payMethod.equals(PayMethod.FAST_IDENTIFYIDCARD.getMethod())) {
				try {
					return RequestBuilder.buildBaseParams((ReqBody) getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when neither the value type nor the pay method matches, or a builder threw.
		return null;
	}
}
