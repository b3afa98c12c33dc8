/*
 * Holds a longitude and latitude pair as doubles, read and written to JSON under capitalized keys.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

public class Coordinates {
	private double Longitude;
	private double Latitude;

	/**
	 * Takes longitude first: new Coordinates(116.4, 39.9) sets Longitude to 116.4 and Latitude to
	 * 39.9.
	 */
	public Coordinates(double lng, double lat) {
		Longitude = lng;
		Latitude = lat;
	}

	@JSONField(name = "Latitude")
	public double getLatitude() {
		return Latitude;
	}

	@JSONField(name = "Longitude")
	public double getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Latitude")
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	@JSONField(name = "Longitude")
	public void setLongitude(double longitude) {
		Longitude = longitude;

	}

}
