/*
 * Request built on RequestOption that carries the key token and the payment password the user
 * typed, each with a plain getter and setter.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class VerifyNewPwdRequest extends RequestOption {

	/**
	 * 服务集合token
	 */
	private String key;
	/**
	 * 用户输入支付密码
	 */
	private String payPassword;
	
	public String getKey() {
		return key;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
}
