/*
 * Resale state of a recent order: color, status text and id, and whether a resale order exists,
 * using the same names as ResellInfo.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 转卖订单
 * 
 */
public class RecentResellInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String color;
	public String status;
	public int statusId;
	public boolean existResaleOrder;
}
