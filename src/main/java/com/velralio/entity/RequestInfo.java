/*
 * Plain bean carrying a trip request's city, passenger phone, start and destination addresses, use
 * time and product type, all as unvalidated strings. Each getter returns null until its setter is
 * called, and setters store whatever is passed, including null or empty text.
 */
package com.velralio.entity;

public class RequestInfo {
	/** 城市 */
	private String city;
	/** 乘客电话 */
	private String passengerPhone;
	/** 出发地 */
	private String fromAddress;
	/** 目的地 */
	private String toAddress;
	/** 使用时间 */
	private String useTime;
	/** 产品类型 */
	private String productType;

	public String getCity() {
		return city;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public String getPassengerPhone() {
		return passengerPhone;
	}

	public String getProductType() {
		return productType;
	}

	public String getToAddress() {
		return toAddress;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public void setPassengerPhone(String passengerPhone) {
		this.passengerPhone = passengerPhone;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

}
