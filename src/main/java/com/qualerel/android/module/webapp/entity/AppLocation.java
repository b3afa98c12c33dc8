package com.qualerel.android.module.webapp.entity;

/**
 * 定位的详细信息
 */
public class AppLocation {
	/**
	 * 经纬度对象
	 */
	private LatlongInfo latlongInfo;
	/**
	 * 地址位置信息
	 */
	private LocationInfo locationInfo;

	/**
	 * @return the latlongInfo
	 */
	public LatlongInfo getLatlongInfo() {
		// Returns null until setLatlongInfo is called. The two parts are set independently, so
		// either may be missing.
		return latlongInfo;
	}

	/**
	 * @return the locationInfo
	 */
	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	/**
	 * @param latlongInfo
	 *            the latlongInfo to set
	 */
	public void setLatlongInfo(LatlongInfo latlongInfo) {
		this.latlongInfo = latlongInfo;
	}

	/**
	 * @param locationInfo
	 *            the locationInfo to set
	 */
	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
}
