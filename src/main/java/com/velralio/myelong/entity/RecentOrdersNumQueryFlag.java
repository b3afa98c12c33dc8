/*
 * Picks which order counts to request from the running app's package name: the lite package asks
 * for hotel and short-rent counts, the hotel package adds flight, global hotel and train, and any
 * other package sets allOrderFlag instead.
 */
package com.velralio.myelong.entity;

import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;

import java.io.Serializable;

/**
 * 订单数目查询参数
 * 
 *
 */
public class RecentOrdersNumQueryFlag implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean allOrderFlag = false;
	public boolean queryHotelOrderFlag = false;
	public boolean queryFlightOrderFlag = false;
	public boolean queryGlobalHotelFlag = false;
	public boolean queryTrainFlag = false;
	public boolean queryBusFlag = false;
	public boolean queryShortRentFlag = false;
	public boolean querySceneryTicketFlag = false;

	public RecentOrdersNumQueryFlag() {
		String packageName = AppInfoUtil.getPackageName2(BaseApplication.getInstance());
		// Flags not set in a case keep their false initializers; a null package name makes this
		// switch throw a NullPointerException.
		switch (packageName) {
			case "com.velralio.app.lite":
				queryHotelOrderFlag = true;
				queryShortRentFlag = true;
				break;
			case "com.velralio.hotel.ui":
				queryHotelOrderFlag = true;
				queryFlightOrderFlag = true;
				queryGlobalHotelFlag = true;
				queryTrainFlag = true;
				queryShortRentFlag = true;
				break;
			default:
				allOrderFlag = true;
				break;
		}
	}
}
