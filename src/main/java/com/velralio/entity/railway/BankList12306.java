/*
 * Pairs a bank name with a bank id, both set through the constructor and left as public fields.
 */
package com.velralio.entity.railway;

/**
 * 银行支持情况
 */
public class BankList12306 {
	/**
	 * 银行名称
	 */
	public String BankName;
	/**
	 * 银行id
	 */
	public String BankId;

	public BankList12306(String BankName, String BankId) {
		this.BankName = BankName;
		this.BankId = BankId;
	}

}
