/*
 * Holds one invoice postal address record exchanged as JSON through fastjson. Most accessors name
 * an explicit PascalCase key such as Id, Name, AreaCode or PhoneNo; city and province use
 * lowercase keys, and phoneNumber travels under PhoneNo. isChecked has no key, so fastjson uses
 * its default name for it. addressArea, area and addressDoorNum are public fields, and area has no
 * accessor or key mapping at all.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyElongInvoiceAddressEntity implements Serializable {

	public String addressArea;

	public String area;

	public String addressDoorNum;

	private long id;

	private String name;

	private String addressContent;

	/**
	 * Starts as an empty string rather than null, so getAreaCode returns non-null until a setter
	 * passes null.
	 */
	private String areaCode = "";

	private String postCode;

	private String phoneNumber;

	/**
	 * isDefault and defAddress are two separate flags mapped to the keys IsDefault and DefAddress.
	 * Nothing here keeps them in agreement.
	 */
	private boolean isDefault;

	private boolean defAddress;

	private String province;

	private String city;

	private boolean isChecked;

	@JSONField(name = "AddressArea")
	public String getAddressArea() {
		return addressArea;
	}

	@JSONField(name = "AddressContent")
	public String getAddressContent() {
		return addressContent;
	}

	@JSONField(name = "AddressDoorNum")
	public String getAddressDoorNum() {
		return addressDoorNum;
	}

	@JSONField(name = "AreaCode")
	public String getAreaCode() {
		return areaCode;
	}

	@JSONField(name = "city")
	public String getCity() {
		return city;
	}

	@JSONField(name = "Id")
	public long getId() {
		return id;
	}

	@JSONField(name = "Name")
	public String getName() {
		return name;
	}

	@JSONField(name = "PhoneNo")
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@JSONField(name = "PostCode")
	public String getPostCode() {
		return postCode;
	}

	@JSONField(name = "province")
	public String getProvince() {
		return province;
	}

	public boolean isChecked() {
		return isChecked;
	}

	@JSONField(name = "DefAddress")
	public boolean isDefAddress() {
		return defAddress;
	}

	@JSONField(name = "IsDefault")
	public boolean isDefault() {
		return isDefault;
	}

	@JSONField(name = "AddressArea")
	public void setAddressArea(String addressArea) {
		this.addressArea = addressArea;
	}

	@JSONField(name = "AddressContent")
	public void setAddressContent(String addressContent) {
		this.addressContent = addressContent;
	}

	@JSONField(name = "AddressDoorNum")
	public void setAddressDoorNum(String addressDoorNum) {
		this.addressDoorNum = addressDoorNum;
	}

	@JSONField(name = "AreaCode")
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	@JSONField(name = "city")
	public void setCity(String city) {
		this.city = city;
	}

	@JSONField(name = "DefAddress")
	public void setDefAddress(boolean defAddress) {
		this.defAddress = defAddress;
	}

	/**
	 * The annotation ties this setter to the key IsDefault, matching isDefault above even though
	 * the bean names differ.
	 */
	@JSONField(name = "IsDefault")
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@JSONField(name = "Id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "Name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "PhoneNo")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@JSONField(name = "PostCode")
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	@JSONField(name = "province")
	public void setProvince(String province) {
		this.province = province;
	}

}
