/*
 * Adds an amount, a count and a recharge type to BaseParam for one bonus record that is not yet
 * active, each read and written directly.
 */
package com.velralio.entity;

/**
 * 未激活的领取记录
 */
public class UnactiveBonusRecord extends BaseParam {
	private static final long serialVersionUID = 1L;
	/**
	 * Int, so whole units only; reads 0 when unset.
	 */
	private int amountFee;
	private int num;
	private String rechargeType; // 红包类型

	public int getAmountFee() {
		return amountFee;
	}

	public int getNum() {
		return num;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setAmountFee(int amountFee) {
		this.amountFee = amountFee;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

}
