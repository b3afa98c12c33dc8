/*
 * Wraps one entry of a recent-order list, with one public slot per order type and shared display
 * fields such as icon, creation and start times, questions, busiLine and sourceFrom. Nothing in
 * the class links busiLine to which slot is filled.
 */
package com.velralio.myelong.entity;

import com.velralio.myelong.entity.response.OrderQuestions;

import java.io.Serializable;

public class RecentOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public RecentFlightOrderInfo flightOrderInfo;
	public RecentHotelOrderInfo hotelOrderInfo;

	public RecentFeiFangOrderInfo feiFangOrderInfo;
	public RecentOrderShortRentRespOrderInfo shortRentOrderInfo;
	public RecentTrainOrderInfo trainOrderInfo;
	public RecentIhotelOrderInfo ihotelOrderInfo;
	public RecentSceneryTicketOrderInfo sceneryTicketOrderInfo;
	public RecentBusOrderInfo busOrderInfo;
	public RecentTrainTransitOrderInfo trainTransitOrderInfo;

	public String actionIcon;
	public String createOrderTime;
	public String startTime;
	public OrderQuestions orderQuestions;

	public int busiLine;
	public int sourceFrom;


}
