/*
 * Holds one hotel guest's details: identity fields, contact data, a card number, an access token
 * and a password. All fields are private and reached only through plain getters and setters, with
 * no validation and no @JSONField mapping. The class is Serializable, and no field is transient,
 * so all of them take part in Java serialization.
 */
package com.velralio.entity.hotel;

import java.io.Serializable;

/**
 * HotelCustomerEntity 酒店客人信息实体
 */
public class HotelCustomerEntity implements Serializable {
	/**
	 * A fixed, non-default value; keep it unchanged so that instances serialized before a field
	 * change can still be read.
	 */
	private static final long serialVersionUID = -5242815696029802699L;
	private String AccessToken;

	private long CardNo;
	private String Name;
	private String Email;
	private String PhoneNo;
	private int Id;
	private int IdType;
	private int GuestType;
	/**
	 * IdNumber is a String, so leading zeros and letters survive, unlike the int Id and IdType.
	 */
	private String IdNumber;
	private String IdTypeName;
	private String idTypeEnum;
	private String Sex;
	private String Pwd;

	public String getAccessToken() {
		return AccessToken;
	}

	public long getCardNo() {
		return CardNo;
	}

	public String getEmail() {
		return Email;
	}

	public int getGuestType() {
		return GuestType;
	}

	public int getId() {
		return Id;
	}

	public String getIdNumber() {
		return IdNumber;
	}

	public int getIdType() {
		return IdType;
	}

	public String getIdTypeEnum() {
		return this.idTypeEnum;
	}

	public String getIdTypeName() {
		return IdTypeName;
	}

	public String getName() {
		return Name;
	}

	public String getPhoneNo() {
		return PhoneNo;
	}

	public String getPwd() {
		return Pwd;
	}

	public String getSex() {
		return Sex;
	}

	public void setAccessToken(String AccessToken) {
		this.AccessToken = AccessToken;
	}

	public void setCardNo(long CardNo) {
		this.CardNo = CardNo;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public void setGuestType(int GuestType) {
		this.GuestType = GuestType;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public void setIdNumber(String IdNumber) {
		this.IdNumber = IdNumber;
	}

	public void setIdType(int IdType) {
		this.IdType = IdType;
	}

	public void setIdTypeEnum(String idTypeEnum) {
		this.idTypeEnum = idTypeEnum;

	}

	public void setIdTypeName(String IdTypeName) {
		this.IdTypeName = IdTypeName;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setPhoneNo(String PhoneNo) {
		this.PhoneNo = PhoneNo;
	}

	public void setPwd(String Pwd) {
		this.Pwd = Pwd;
	}

	public void setSex(String Sex) {
		this.Sex = Sex;
	}

}
