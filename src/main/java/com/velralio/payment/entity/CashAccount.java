/*
 * Request option that carries a cash account's currency code and amount. fastjson maps them to the
 * keys ca_currency and ca_amt through annotated accessors.
 */
package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.net.request.BaseRequestOption;

public class CashAccount extends BaseRequestOption {
	// 现金账户的币种
	private int ca_currency;

	/**
	 * Has no getter or setter, unlike the other two fields.
	 */
	private String member_card_no;
	private double ca_amt;

	/**
	 * The snake_case key comes from the annotation, while the Java accessor uses camelCase.
	 */
	@JSONField(name = "ca_amt")
	public double getCaAmt() {
		return ca_amt;
	}

	@JSONField(name = "ca_currency")
	public int getCaCurrency() {
		return ca_currency;
	}

	@JSONField(name = "ca_amt")
	public void setCaAmt(double ca_amt) {
		this.ca_amt = ca_amt;
	}

	@JSONField(name = "ca_currency")
	public void setCaCurrency(int ca_currency) {
		this.ca_currency = ca_currency;
	}
}
