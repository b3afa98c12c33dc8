/*
 * Resale details of an order. The string fields start non-null and both rates start at
 * BigDecimal.ZERO, so a fresh instance can be read or used in arithmetic without null checks.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 转卖信息
 * 
 */
public class ResellInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 提示说明
	 */
	public String promptDesc = "";
	/**
	 * 转卖状态
	 */
	public String status = "";
	/**
	 * 颜色
	 */
	public String color = "";
	/**
	 * 转卖状态ID
	 */
	public int statusId;
	/**
	 * 是否存在转卖订单
	 */
	public boolean existResaleOrder;
	/**
	 * 订单是否可转卖
	 */
	public boolean canBeResaled;
	public BigDecimal resaleRate = BigDecimal.ZERO;
	//转卖佣金比例
	public BigDecimal commisionRate = BigDecimal.ZERO;


	
}
