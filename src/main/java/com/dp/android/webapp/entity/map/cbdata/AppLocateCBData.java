package com.dp.android.webapp.entity.map.cbdata;

import com.dp.android.webapp.entity.base.cbdata.BaseCBObject;

/**
 * 定位信息
 */
public class AppLocateCBData extends BaseCBObject {
	/** 定位信息 */
	public LocationInfo locationInfo ;
	
	/** 常用地点城市信息 */
	public UsualPlaceInfo permanentPlaceInfo;

	/** 智能模式勾选的选择器城市信息 */
	public SelectedPlaceInfo selectedPlaceInfo;
	
	/** 定位详细状态     not_empower:未授权；turn_on_service:功能未开启；unable_to_locating:无法定位；success:定位成功;强制定位权限强制定位时，若不同意，回调not_empower */
	public String locationSwitch;
}
