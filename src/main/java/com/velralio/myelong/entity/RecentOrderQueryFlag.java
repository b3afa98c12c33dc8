/*
 * Decides which order types a recent-order query asks for, as ten public booleans. The constructor
 * and reset read the running app's package name and choose one of three preset flag sets;
 * resetForUnlogin narrows the query to hotel orders only, and resetAllFalse clears every flag.
 * Callers can still change single flags directly after any of these.
 */
package com.velralio.myelong.entity;

import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;

import java.io.Serializable;

/**
 * 订单查询参数
 *
 */
public class RecentOrderQueryFlag implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean queryHotelOrderFlag;
	public boolean queryFeiFangFlag;
	public boolean queryFlightOrderFlag;
	public boolean queryOMSOrderFlag;
	public boolean queryShortRentFlag;
	public boolean queryGlobalHotelFlag;
	public boolean querySceneryTicketFlag;
	public boolean queryTrainFlag;
	public boolean queryBusFlag;
	public boolean queryTrainTransitFlag;

	public RecentOrderQueryFlag() {
		String packageName = AppInfoUtil.getPackageName2(BaseApplication.getInstance());
		// Switching on a String throws a NullPointerException if getPackageName2 returns null. Any
		// package name other than the two listed falls to default, which turns on every type
		// except OMS.
		switch (packageName) {
			// The lite package queries only hotel, FeiFang and short-rent orders.
			case "com.velralio.app.lite":
				queryHotelOrderFlag = true;
				queryFeiFangFlag = true;
				queryFlightOrderFlag = false;
				queryOMSOrderFlag = false;
				queryShortRentFlag = true;
				queryGlobalHotelFlag = false;
				querySceneryTicketFlag = false;
				queryTrainFlag = false;
				queryBusFlag = false;
				queryTrainTransitFlag = false;
				break;
			// This package queries every type except OMS, scenery tickets and bus.
			case "com.velralio.hotel.ui":
				queryHotelOrderFlag = true;
				queryFeiFangFlag = true;
				queryFlightOrderFlag = true;
				queryOMSOrderFlag = false;
				queryShortRentFlag = true;
				queryGlobalHotelFlag = true;
				querySceneryTicketFlag = false;
				queryTrainFlag = true;
				queryBusFlag = false;
				queryTrainTransitFlag = true;
				break;
			default:
				queryHotelOrderFlag = true;
				queryFeiFangFlag = true;
				queryFlightOrderFlag = true;
				queryOMSOrderFlag = false;
				queryShortRentFlag = true;
				queryGlobalHotelFlag = true;
				querySceneryTicketFlag = true;
				queryTrainFlag = true;
				queryBusFlag = true;
				queryTrainTransitFlag = true;
				break;
		}
	}

	/**
	 * Repeats the constructor's choice exactly, so an instance can return to its per-package
	 * defaults after resetForUnlogin or resetAllFalse; both copies must change together to stay in
	 * step.
	 */
	public void reset() {
		String packageName = AppInfoUtil.getPackageName2(BaseApplication.getInstance());
		switch (packageName) {
			case "com.velralio.app.lite":
				queryHotelOrderFlag = true;
				queryFeiFangFlag = true;
				queryFlightOrderFlag = false;
				queryOMSOrderFlag = false;
				queryShortRentFlag = true;
				queryGlobalHotelFlag = false;
				querySceneryTicketFlag = false;
				queryTrainFlag = false;
				queryBusFlag = false;
				queryTrainTransitFlag = false;
				break;
			case "com.velralio.hotel.ui":
				queryHotelOrderFlag = true;
				queryFeiFangFlag = true;
				queryFlightOrderFlag = true;
				queryOMSOrderFlag = false;
				queryShortRentFlag = true;
				queryGlobalHotelFlag = true;
				querySceneryTicketFlag = false;
				queryTrainFlag = true;
				queryBusFlag = false;
				queryTrainTransitFlag = true;
				break;
			default:
				queryHotelOrderFlag = true;
				queryFeiFangFlag = true;
				queryFlightOrderFlag = true;
				queryOMSOrderFlag = false;
				queryShortRentFlag = true;
				queryGlobalHotelFlag = true;
				querySceneryTicketFlag = true;
				queryTrainFlag = true;
				queryBusFlag = true;
				queryTrainTransitFlag = true;
				break;
		}
	}

	/**
	 * Only queryHotelOrderFlag stays true; every other flag, including ones the constructor set,
	 * is cleared.
	 */
	public void resetForUnlogin() {
		queryHotelOrderFlag = true;
		queryFeiFangFlag = false;
		queryFlightOrderFlag = false;
		queryOMSOrderFlag = false;
		queryShortRentFlag = false;
		queryGlobalHotelFlag = false;
		querySceneryTicketFlag = false;
		queryTrainFlag = false;
		queryBusFlag = false;
		queryTrainTransitFlag = false;
	}

	/**
	 * Turns every flag off, unlike resetForUnlogin, which keeps hotel orders.
	 */
	public void resetAllFalse() {
		queryHotelOrderFlag = false;
		queryFeiFangFlag = false;
		queryFlightOrderFlag = false;
		queryOMSOrderFlag = false;
		queryShortRentFlag = false;
		queryGlobalHotelFlag = false;
		querySceneryTicketFlag = false;
		queryTrainFlag = false;
		queryBusFlag = false;
		queryTrainTransitFlag = false;
	}
}
