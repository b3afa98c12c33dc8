/*
 * Holds a back amount and a discount amount as doubles that read 0.0 until set.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

public class BackOrDiscount {
	private double BackMoney;
	private double DiscountMoney;

	/**
	 * Each getter and setter carries an annotation that fixes the capitalized JSON key; without
	 * it, fastjson would take the name backMoney from the accessor.
	 */
	@JSONField(name = "BackMoney")
	public double getBackMoney() {
		return BackMoney;
	}

	@JSONField(name = "DiscountMoney")
	public double getDiscountMoney() {
		return DiscountMoney;
	}

	@JSONField(name = "BackMoney")
	public void setBackMoney(double backMoney) {
		BackMoney = backMoney;
	}

	@JSONField(name = "DiscountMoney")
	public void setDiscountMoney(double discountMoney) {
		DiscountMoney = discountMoney;
	}

}
