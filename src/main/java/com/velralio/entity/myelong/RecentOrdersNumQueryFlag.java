/*
 * Decides, once per construction, which recent-order count queries apply by switching on the
 * running app's package name, read from the application instance. The two listed package names
 * each switch on a fixed subset of the per-business flags, and any other package sets only
 * allOrderFlag.
 */
package com.velralio.entity.myelong;

import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;

import java.io.Serializable;

/** 
 * 类描述：是否常驻订单个数请求flag
 * 类名称：RecentOrdersNumQueryFlag 
 */
public class RecentOrdersNumQueryFlag implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 非首页订单的flag
	 */
	public boolean allOrderFlag = false;
	// 首页需要显示的来去订单个数
	public boolean queryHotelOrderFlag = false;
	public boolean queryFlightOrderFlag = false;
	public boolean queryGlobalHotelFlag = false;
    public boolean queryTrainFlag = false;
    public boolean queryBusFlag = false;
    public boolean queryShortRentFlag = false;
    public boolean querySceneryTicketFlag = false;

	/**
	 * Example: under the second listed package only queryHotelOrderFlag and queryShortRentFlag
	 * become true, and every other flag keeps its false default.
	 */
	public RecentOrdersNumQueryFlag() {
		// 根据不同的业务线,返回不同的flag
		switch (AppInfoUtil.getPackageName2(BaseApplication.getInstance())) {
		case "com.velralio.hotel.ui":
			queryHotelOrderFlag = true;
			queryFlightOrderFlag = true;
			queryGlobalHotelFlag = true;
			queryTrainFlag = true;
			queryShortRentFlag = true;
			break;
		case "com.velralio.app.lite":
			queryHotelOrderFlag = true;
			queryShortRentFlag = true;
			break;
		default:
			allOrderFlag = true;
			break;
		}
	}
}
