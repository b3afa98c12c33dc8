/*
 * Request option whose public fields are the token, password, business type and order price, all
 * set directly by callers.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class CashAmountByBizTypeRequest extends RequestOption {
	public String AccessToken;
	public String Pwd;
	public int BizType;
	public String orderPrice;
}
