package com.dp.android.webapp.entity.user.cbdata;

/**
 * 欲调用js回调函数当中的locationInfo对象
 */
public class LocationInfoObject {
	/**
	 * 国家
	 */
	public String country;
	/**
	 * 所在省份
	 */
	public String province;
	/**
	 * 所在城市
	 */
	public String city;
	/**
	 * 所在区域
	 */
	public String region;
	/**
	 * 所在城市ID
	 */
	public String cityId;

}
