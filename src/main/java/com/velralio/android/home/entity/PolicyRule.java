/*
 * Holds the rule text for one passenger type: refund, change and endorsement notes, a luggage
 * title and note, and a remark, all reached through getters and setters. It also holds two lists
 * of TimePartFee entries, which split refund and change fees by time slot.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.util.List;

public class PolicyRule implements Serializable {
	/**
	 * 退款须知
	 */
	private String refundNote;
	/**
	 * 改签须知
	 */
	private String changeNote;
	/**
	 * 签转须知
	 */
	private String endorseNote;
	/**
	 * 行李内容
	 */
	private String luggageNote;
	/**
	 * 行李标题
	 */
	private String luggageTitle;

	/**
	 * 备注说明
	 */
	private String remark;
	/**
	 * 旅客类型
	 */
	private int passengerType;

	/**
	 * 退款分时段政策
	 */
	public List<TimePartFee> refundTimePartFees;

	/**
	 * 改签分时段政策
	 */
	public List<TimePartFee> changeTimePartFees;
	
	public String getChangeNote() {
		return changeNote;
	}

	public String getEndorseNote() {
		return endorseNote;
	}

	public String getLuggageNote() {
		return luggageNote;
	}

	public String getLuggageTitle() {
		return luggageTitle;
	}
	/**
	 * passengerType is a primitive and reads 0 until setPassengerType is called.
	 */
	public int getPassengerType() {
		return passengerType;
	}
	public String getRefundNote() {
		return refundNote;
	}

	public String getRemark() {
		return remark;
	}

	public void setChangeNote(String changeNote) {
		this.changeNote = changeNote;
	}

	public void setEndorseNote(String endorseNote) {
		this.endorseNote = endorseNote;
	}

	public void setLuggageNote(String luggageNote) {
		this.luggageNote = luggageNote;
	}

	public void setLuggageTitle(String luggageTitle) {
		this.luggageTitle = luggageTitle;
	}

	public void setPassengerType(int passengerType) {
		this.passengerType = passengerType;
	}

	public void setRefundNote(String refundNote) {
		this.refundNote = refundNote;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
