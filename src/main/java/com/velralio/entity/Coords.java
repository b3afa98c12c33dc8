/*
 * Serializable location record holding latitude, longitude, city, province and accuracy. fastjson
 * annotations pin each JSON key to the field's own name for both reading and writing.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

// 位置坐标
public class Coords implements Serializable {
	
	/**
	 * Java serialization checks this id when reading, so changing it makes previously serialized
	 * copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 经度
	 */
	private double longitude;
	/**
	 * 城市
	 */
	private String city;
	/**
	 * 省份
	 */
	private String province;
	/**
	 * 位置误差
	 */
	private float accuracy;

	/**
	 * 纬度
	 */
	@JSONField(name="latitude")
	public double getLatitude() {
		// Numeric fields default to 0 when they are never set, so a latitude of 0.0 cannot be told
		// apart from a missing one.
		return latitude;
	}
	/**
	 * 纬度
	 */
	@JSONField(name="latitude")
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	/**
	 * 经度
	 */
	@JSONField(name="longitude")
	public double getLongitude() {
		return longitude;
	}
	/**
	 * 经度
	 */
	@JSONField(name="longitude")
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	/**
	 * 城市
	 */
	@JSONField(name="city")
	public String getCity() {
		return city;
	}
	/**
	 * 城市
	 */
	@JSONField(name="city")
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * 省份
	 */
	@JSONField(name="province")
	public String getProvince() {
		return province;
	}
	/**
	 * 省份
	 */
	@JSONField(name="province")
	public void setProvince(String province) {
		this.province = province;
	}
	/**
	 * 位置误差
	 */
	@JSONField(name="accuracy")
	public float getAccuracy() {
		// Stored as a float, unlike the double coordinates.
		return accuracy;
	}
	/**
	 * 位置误差
	 */
	@JSONField(name="accuracy")
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
}
