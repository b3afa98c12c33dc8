/*
 * Order and payment status of a recent order: a status id, status text and description, a payment
 * description and a color string, all kept as given.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 订单及支付状态
 * 
 */
public class RecentOrderAndPayStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ColorHex;
	public String OrderPayDes;
	public int StatusId;
	public String Status;
	public String StatusDes;
}
