/*
 * Bundles the user-level traits attached to an Info ad slot: several PersonalItem entries, a
 * PersonalPricepair and an int template type, each with a plain getter and setter. Nothing is
 * filled by default, so object fields read as null and templatetype as 0 until they are set.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 用户级别信息
 */
public class PersonalInfo implements Serializable {
	// 用户的目的地名称ID。
	private PersonalItem areaname;
	// 酒店品牌ID
	private PersonalItem  brandname;
	// 用户的城市名称代码
	private PersonalItem  cityname;
	private String IF;
	// 用户的最低酒店价格
	private PersonalItem  minprice;
	// 用户的价格片段
	private PersonalPricepair  pricepair;
	// 用户的星级
	private PersonalItem  starcode;
	// 模板类型
	private int templatetype;
	public PersonalItem getAreaname() {
		return areaname;
	}
	public PersonalItem getBrandname() {
		return brandname;
	}
	public PersonalItem getCityname() {
		return cityname;
	}

	public String getIF() {
		return IF;
	}

	public PersonalItem getMinprice() {
		return minprice;
	}
	public PersonalPricepair getPricepair() {
		return pricepair;
	}
	public PersonalItem getStarcode() {
		return starcode;
	}
	/**
	 * templatetype is a primitive, so an unset value cannot be told apart from an explicit 0.
	 */
	public int getTemplatetype() {
		return templatetype;
	}
	public void setAreaname(PersonalItem areaname) {
		this.areaname = areaname;
	}
	public void setBrandname(PersonalItem brandname) {
		this.brandname = brandname;
	}
	public void setCityname(PersonalItem cityname) {
		this.cityname = cityname;
	}


	public void setIF(String IF) {
		this.IF = IF;
	}
	public void setMinprice(PersonalItem minprice) {
		this.minprice = minprice;
	}
	public void setPricepair(PersonalPricepair pricepair) {
		this.pricepair = pricepair;
	}
	public void setStarcode(PersonalItem starcode) {
		this.starcode = starcode;
	}
	public void setTemplatetype(int templatetype) {
		this.templatetype = templatetype;
	}

}
