/*
 * Serializable holder for one card's bank description, bank code and card description. Each getter
 * and setter pins its fastjson name explicitly, so the JSON keys stay fixed regardless of the
 * accessor names.
 */
package com.velralio.payment.collectinfo.citool;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CreditCard implements Serializable {
	private String bankDesc;

	/**
	 * Kept as a string; CollectInfoUtil.getPayMethodType parses it as an integer.
	 */
	private String bankcode;

	private String cardDesc;

	@JSONField(name = "bankDesc")
	public String getBankDesc() {
		return bankDesc;
	}

	@JSONField(name = "bankcode")
	public String getBankcode() {
		return bankcode;
	}

	@JSONField(name = "cardDesc")
	public String getCardDesc() {
		return cardDesc;
	}

	@JSONField(name = "bankDesc")
	public void setBankDesc(String bankDesc) {
		this.bankDesc = bankDesc;
	}

	@JSONField(name = "bankcode")
	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	@JSONField(name = "cardDesc")
	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}
}
