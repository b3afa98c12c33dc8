/*
 * Holds an ID card's number, birthday, description and a validity flag; every accessor just reads
 * or writes its field.
 */
package com.velralio.entity;

/**
 * 身份证实体
 */
public class IdCard {

	private String birthday;
	private String idCardDesc;
	private String idCardNumber;
	/**
	 * The accessors are isValid and setValid, so under JavaBeans naming the property is "valid"
	 * and not "isValid".
	 */
	private boolean isValid;

	public String getBirthday() {
		return birthday;
	}

	public String getIdCardDesc() {
		return idCardDesc;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setIdCardDesc(String idCardDesc) {
		this.idCardDesc = idCardDesc;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

}
