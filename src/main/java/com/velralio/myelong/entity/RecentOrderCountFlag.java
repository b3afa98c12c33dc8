/*
 * Nine public booleans, one per order type, all false until assigned; the class has no methods, so
 * callers set and read them directly.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * 各业务线是否还有更多订单的标识
 */
public class RecentOrderCountFlag implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean hasMoreHotelOrderFlag;
	public boolean hasMoreFeiFangOrderFlag;
	public boolean hasMoreFlightOrderFlag;
	public boolean hasMoreOMSOrderFlag;
	public boolean hasMoreShortRentOrderFlag;
	public boolean hasMoreGlobalHotelOrderFlag;
	public boolean hasMoreSceneryTicketOrderFlag;
	public boolean hasMoreTrainOrderFlag;
	public boolean hasMoreBusOrderFlag;

}
