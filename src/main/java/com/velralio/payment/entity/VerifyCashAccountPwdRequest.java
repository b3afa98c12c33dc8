/*
 * Carries an access token, channel id, password and charge token as public fields, with no
 * accessors.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 验证泰铢宝交易密码
 * 
 */
public class VerifyCashAccountPwdRequest extends RequestOption {
	public String AccessToken;
	public String ChannelId;
	public String Pwd;
	public String chargeToken;//chargeToken，提交验密码接口时要用到
}
