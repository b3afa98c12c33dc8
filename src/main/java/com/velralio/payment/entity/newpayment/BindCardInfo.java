/*
 * Plain holder for the result of binding a card: the returned token, the bound card number, the
 * card holder and an int isJinfu flag, each with a getter and setter.
 */
package com.velralio.payment.entity.newpayment;

public class BindCardInfo {
	
	/**
	 * 绑卡返回的token
	 */
	private String token;
	
	/**
	 * 绑定的cardNo
	 */
	private String bankCardNo;
	
	/**
	 * 绑定的bankCardHolder
	 */
	private String bankCardHolder;
	
	/**
	 * Int flag that reads 0 when it was never set.
	 */
	private int isJinfu;

	public String getBankCardHolder() {
		return bankCardHolder;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public int getIsJinfu() {
		return isJinfu;
	}

	public String getToken() {
		return token;
	}

	public void setBankCardHolder(String bankCardHolder) {
		this.bankCardHolder = bankCardHolder;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setIsJinfu(int isJinfu) {
		this.isJinfu = isJinfu;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
