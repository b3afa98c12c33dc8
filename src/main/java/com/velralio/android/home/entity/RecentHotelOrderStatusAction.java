/*
 * One action for a recent hotel order status, with the id, name and position fields of
 * OrderStatusAction plus NewPosition and an icon string.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 最近订单酒店订单状态信息及状态说明
 * 
 */
public class RecentHotelOrderStatusAction implements Serializable {
	private static final long serialVersionUID = 1L;
	public int ActionId;
	public String ActionName;
	public int Position;
	//酒店订单增加新位置变量
	public int NewPosition;
	public String actionIcon;
}
