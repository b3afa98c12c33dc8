/*
 * One sub-order of a merged payment: its amount, description, number, title and type sit in
 * private fields behind plain getters and setters that neither check nor convert values.
 */
package com.dp.android.webapp.entity.pay;

/**
 * 合并支付子订单以及对应订单金额
 */
public class WebAppSubOrderInfo {
	/**
	 * 子订单金额
	 */
	private String subOrderAmount;
	/**
	 * 子订单信息描述
	 */
	private String subOrderDes;
	/**
	 * 子订单id
	 */
	private String subOrderNo;
	/**
	 * 子订单名称
	 */
	private String subOrderTitle;
	/**
	 * 订单类型
	 */
	private int subOrderType;

	/**
	 * The amount is kept as a String exactly as set, so a caller that needs a number must parse it
	 * and handle null or malformed text.
	 */
	public String getSubOrderAmount() {
		return subOrderAmount;
	}

	public String getSubOrderDes() {
		return subOrderDes;
	}

	public String getSubOrderNo() {
		return subOrderNo;
	}

	public String getSubOrderTitle() {
		return subOrderTitle;
	}

	public int getSubOrderType() {
		return subOrderType;
	}

	public void setSubOrderAmount(String subOrderAmount) {
		this.subOrderAmount = subOrderAmount;
	}

	public void setSubOrderDes(String subOrderDes) {
		this.subOrderDes = subOrderDes;
	}

	public void setSubOrderNo(String subOrderNo) {
		this.subOrderNo = subOrderNo;
	}

	public void setSubOrderTitle(String subOrderTitle) {
		this.subOrderTitle = subOrderTitle;
	}

	public void setSubOrderType(int subOrderType) {
		this.subOrderType = subOrderType;
	}
}
