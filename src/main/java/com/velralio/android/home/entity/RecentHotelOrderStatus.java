/*
 * Status of a recent hotel order: a tip text, a non-payment flag and the list of actions offered,
 * each a RecentHotelOrderStatusAction.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 最近订单酒店订单状态信息
 * 
 */
public class RecentHotelOrderStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Tip;
	public boolean isNonPaymentOrder;
	public List<RecentHotelOrderStatusAction> Actions;
}
