package com.velralio.cloud.entity;

import java.io.Serializable;

/**
 * Serializable holder of a skin's end time and the lowest and highest app versions it applies to,
 * all kept as strings; no field is parsed or checked here.
 */
public class SkinInfo implements Serializable {

	private String endTime;
	private String maxVersion;
	private String minVersion;

	public String getEndTime() {
		return endTime;
	}

	public String getMaxVersion() {
		return maxVersion;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setMaxVersion(String maxVersion) {
		this.maxVersion = maxVersion;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

}
