/*
 * Serializable record of one ticket order as shown in lists: ids, price, status code with its
 * display text, scenic spot, dates and ticket count. It reuses SceneryTicketAddress for the
 * location and carries a loose map for extra values.
 */
package com.velralio.entity.ticket;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * 门票的订单信息
 */
public class SceneryTicketOrderInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * 订单号
	 */
	public String orderId;
	public String gorderId;
	/**
	 * 订单金额。
	 */
	public double totalPrice;
	/**
	 * 订单状态
	 */
	public int status;
	/**
	 * 订单状态文本，用于显示。
	 */
	public String orderStatusDesc;
	/**
	 * 景区地址，用于显示
	 */
	public SceneryTicketAddress address;
	/**
	 * 景点ID
	 */
	public String sceneryId;
	/**
	 * 景点名称，用于显示
	 */
	public String sceneryName;
	/**
	 * 下单时间。
	 */
	public Date orderTime;
	/**
	 * 游玩时间。
	 */
	public String playDate;
	/**
	 * 门票总数
	 */
	public int ticketCounts;
	/**
	 * 是否可以删除
	 */
	public boolean isCanDelete = false;
	/**
	 * Untyped extra values; no keys are read or written here, so callers must agree on them.
	 */
	public HashMap<String, Object> mapParams;
}
