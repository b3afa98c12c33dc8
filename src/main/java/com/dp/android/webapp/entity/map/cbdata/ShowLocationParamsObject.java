package com.dp.android.webapp.entity.map.cbdata;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

/**
 * The flags here are the strings "yes" or "no", not booleans, so compare them as text.
 */
public class ShowLocationParamsObject extends BaseParamsObject {
	/** 进地图选择器时使用showlocation跳转还是goto跳转的标识 no：使用showlocation跳转,yes：使用goto跳转 */
	public String isCustom;
	/** 是否显示选择器 no:不显示 yes:显示 */
	public String showSelector;
	/** 常住地点信息 */
	public CenterLocationInfo centerLocation;
	/** 不传table:默认列表形式 no:不显示列表只显示地图 yes:不显示列表只显示地图 select_area:选择地区，地图下方显示地区栏 */
	public String mapType;
}
