/*
 * Serializable action tied to an order status: a numeric id, a display name and a position, read
 * through public fields.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 订单状态的操作
 * 
 */
public class OrderStatusAction implements Serializable {
	private static final long serialVersionUID = 1L;
	public int ActionId;
	public String ActionName;
	public int Position;
}
