/*
 * Describes one full-return rule as a start amount, an end amount and a description. fastjson's
 * JSONField fixes each JSON key on the field, the getter and the setter alike.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 满返规则对象
 */
public class FullReturnRule implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both bounds start at 0 and Description at an empty string, so a rule never given these
	 * values spans 0 to 0 and returns "" rather than null for its description.
	 */
	@JSONField(name = "leftValue")
	private float leftValue= 0; // 起始金额
	@JSONField(name = "rightValue")
	private float rightValue= 0; // 终止金额
	@JSONField(name = "Description")
	private String Description= ""; // 返现描述

	@JSONField(name = "Description")
	public String getDescription() {
		return Description;
	}

	@JSONField(name = "Description")
	public void setDescription(String description) {
		Description = description;
	}

	@JSONField(name = "leftValue")
	public float getLeftValue() {
		return leftValue;
	}

	@JSONField(name = "leftValue")
	public void setLeftValue(float leftValue) {
		this.leftValue = leftValue;
	}

	@JSONField(name = "rightValue")
	public float getRightValue() {
		return rightValue;
	}

	@JSONField(name = "rightValue")
	public void setRightValue(float rightValue) {
		this.rightValue = rightValue;
	}

}
