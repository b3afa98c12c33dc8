/*
 * Read-only holder for a place: title, address, coordinates, accuracy and a timestamp. It has no
 * setters and no constructor arguments, so fields keep their defaults unless filled some other
 * way.
 */
package com.velralio.base.entity;

public class PosiEntity {
	private String title;
	private String address;
	private double latitude;
	private double longitude;
	private double accuracy;
	private long timestamp;

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
