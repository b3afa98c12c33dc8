/*
 * Same public-field shape as VerifyCashAccountPwdRequest, but it carries orderId and bizType as
 * strings in place of a charge token.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class VerifyCashAccountPwdRequestForCreditLive extends RequestOption {
	private static final long serialVersionUID = 1L;
	public String AccessToken;
	public String ChannelId;
	public String Pwd;
	public String orderId; //订单id
	public String bizType; //预授权接口，预授权取消接口才用到
}
