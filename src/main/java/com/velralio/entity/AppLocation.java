/*
 * Mutable holder pairing coordinate info with location info. Both start as null until they are
 * set.
 */
package com.velralio.entity;

public class AppLocation {
	private LatlongInfo latlongInfo;
	private LocationInfo locationInfo;

	public AppLocation() {

	}

	public LatlongInfo getLatlongInfo() {
		return latlongInfo;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLatlongInfo(LatlongInfo latlongInfo) {
		this.latlongInfo = latlongInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

}
