/*
 * Holds a cashier address, stored in key, and a cashier type string, each with a plain getter and
 * setter.
 */
package com.velralio.payment.entity.newpayment;

public class CashIerUrlInfo {
	
	/**
	 * 收银台地址
	 */
	private String key;
	
	/**
	 * 收银台类型
	 */
	private String cashierType;

	public String getCashierType() {
		return cashierType;
	}

	public String getKey() {
		return key;
	}

	public void setCashierType(String cashierType) {
		this.cashierType = cashierType;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
