/*
 * Holds a card number and a password string for a password check.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 验证艺龙现金交易密码请求对象
 * 
 */

public class VerifyCashAmountPwdReq extends RequestOption {
	/**
	 * As a long, this drops leading zeros and holds at most 19 digits.
	 */
	private long CardNo;// 现金支付银行卡号
	private String Pwd;// 交易密码

	public long getCardNo() {
		return CardNo;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

}
