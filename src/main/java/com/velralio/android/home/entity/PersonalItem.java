/*
 * One trait entry pairing an int purpose code with a string value; PersonalInfo uses this type for
 * each of its item fields.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 用户级别信息项
 */
public class PersonalItem implements Serializable {

	private int purpose;
	private String  value;
	public int getPurpose() {
		return purpose;
	}
	public String getValue() {
		return value;
	}
	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
