/*
 * Serializable holder for one bonus detail: face value, type code and type name. Here rechargeType
 * is a long, unlike the string codes used by ActiveBonusRecord.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class ActivityHongBaoDetail implements Serializable {

	private double faceValue;
	private long rechargeType;
	private String rechargeTypeName;
	public double getFaceValue() {
		return faceValue;
	}
	public long getRechargeType() {
		return rechargeType;
	}
	public String getRechargeTypeName() {
		return rechargeTypeName;
	}
	public void setFaceValue(double faceValue) {
		this.faceValue = faceValue;
	}
	public void setRechargeType(long rechargeType) {
		this.rechargeType = rechargeType;
	}
	public void setRechargeTypeName(String rechargeTypeName) {
		this.rechargeTypeName = rechargeTypeName;
	}
}
