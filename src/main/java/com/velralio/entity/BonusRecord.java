/*
 * One bonus record with PascalCase fields and plain getters and setters, with no JSON annotations.
 * Status holds one of the STATUS_ values, and -1 covers all three closed states together. The
 * TYPE_RECHARGE_ constants name recharge kinds 0 to 2, but no field here is declared to hold them.
 */
package com.velralio.entity;

public class BonusRecord {
	/**
	 * The spelling Bouns is carried through both of its accessors, so any binding by name must use
	 * BounsRecordId.
	 */
	private String BounsRecordId;
	private int BonusFaceValue;
	/**
	 * A String, while BonusFaceValue is an int, so callers parse this value themselves.
	 */
	private String DiscountFaceValue;
	private int Status;
	/**
	 * All time values here are kept as unparsed strings.
	 */
	private String BonusEndTime;
	private String UsedEndTime;
	/**
	 * The getter and setter pass this same array reference, so changing it through one holder
	 * changes it for every holder.
	 */
	private String[] BusinessTypes;
	private String ReceiveTime;
	private String ActivityId;
	private String BonusName;
	private int Effective;
	private String RechargeType;
	private String RechargeTypeName;
	private int FloatStatus;
	private String RechargeTime;

	/**
	 * 未生效
	 */
	public static final int STATUS_NEED_ACTIVE = 0;
	/**
	 * 已生效
	 */
	public static final int STATUS_ACTIVED = 1;
	/**
	 * 已作废|已过期|已使用
	 */
	public static final int STATUS_OUT = -1;

	/**
	 * 金额充值
	 */
	public static final int TYPE_RECHARGE_CONST = 0;
	/**
	 * 变动充值
	 */
	public static final int TYPE_RECHARGE_VAR = 1;
	/**
	 * 折扣充值
	 */
	public static final int TYPE_RECHARGE_DISCOUNT = 2;

	public String getActivityId() {
		return ActivityId;
	}

	public String getBonusEndTime() {
		return BonusEndTime;
	}

	public int getBonusFaceValue() {
		return BonusFaceValue;
	}

	public String getBonusName() {
		return BonusName;
	}

	public String getBounsRecordId() {
		return BounsRecordId;
	}

	public String[] getBusinessTypes() {
		return BusinessTypes;
	}

	public String getDiscountFaceValue() {
		return DiscountFaceValue;
	}

	public int getEffective() {
		return Effective;
	}

	public int getFloatStatus() {
		return FloatStatus;
	}

	public String getReceiveTime() {
		return ReceiveTime;
	}

	public String getRechargeTime() {
		return RechargeTime;
	}

	public String getRechargeType() {
		return RechargeType;
	}

	public String getRechargeTypeName() {
		return RechargeTypeName;
	}

	public int getStatus() {
		return Status;
	}

	public String getUsedEndTime() {
		return UsedEndTime;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public void setBonusEndTime(String bonusEndTime) {
		BonusEndTime = bonusEndTime;
	}

	public void setBonusFaceValue(int bonusFaceValue) {
		BonusFaceValue = bonusFaceValue;
	}

	public void setBonusName(String bonusName) {
		BonusName = bonusName;
	}

	public void setBounsRecordId(String bounsRecordId) {
		BounsRecordId = bounsRecordId;
	}

	public void setBusinessTypes(String[] businessTypes) {
		BusinessTypes = businessTypes;
	}

	public void setDiscountFaceValue(String discountFaceValue) {
		DiscountFaceValue = discountFaceValue;
	}

	public void setEffective(int effective) {
		Effective = effective;
	}

	public void setFloatStatus(int floatStatus) {
		FloatStatus = floatStatus;
	}

	public void setReceiveTime(String receiveTime) {
		ReceiveTime = receiveTime;
	}

	public void setRechargeTime(String rechargeTime) {
		RechargeTime = rechargeTime;
	}

	public void setRechargeType(String rechargeType) {
		RechargeType = rechargeType;
	}

	public void setRechargeTypeName(String rechargeTypeName) {
		RechargeTypeName = rechargeTypeName;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setUsedEndTime(String usedEndTime) {
		UsedEndTime = usedEndTime;
	}

}
