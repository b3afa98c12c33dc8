/*
 * Bean for the reply to a trip request: the driver's name, phone, photo address and position, the
 * taxi company and plate, and the expected arrival time. Every value is kept as a String,
 * coordinates included, so callers parse latitude and longitude themselves before any numeric use.
 * They must also handle null for any field that was never set.
 */
package com.velralio.entity;

public class ResponseInfo {
	/** 司机纬度 */
	private String driverLatitude;
	/** 司机经度 */
	private String driverLongitude;
	/** 司机姓名 */
	private String driverName;
	/** 司机电话 */
	private String driverPhone;
	/** 司机头像 */
	private String driverPhotoUrl;
	/** 预计司机到达时间 */
	private String responseTime;
	/** 出租车公司 */
	private String taxiCompany;
	/** 出租车车牌 */
	private String taxiNo;

	public String getDriverLatitude() {
		return driverLatitude;
	}

	public String getDriverLongitude() {
		return driverLongitude;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getDriverPhotoUrl() {
		return driverPhotoUrl;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public String getTaxiCompany() {
		return taxiCompany;
	}

	public String getTaxiNo() {
		return taxiNo;
	}

	/**
	 * Setters store the text as given, with no range or format check on the coordinates.
	 */
	public void setDriverLatitude(String driverLatitude) {
		this.driverLatitude = driverLatitude;
	}

	public void setDriverLongitude(String driverLongitude) {
		this.driverLongitude = driverLongitude;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public void setDriverPhotoUrl(String driverPhotoUrl) {
		this.driverPhotoUrl = driverPhotoUrl;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public void setTaxiCompany(String taxiCompany) {
		this.taxiCompany = taxiCompany;
	}

	public void setTaxiNo(String taxiNo) {
		this.taxiNo = taxiNo;
	}

}
