/*
 * Serializable bean for one ad entry: its id and name, type and page codes, channel, dimension,
 * jump type and link, picture URL, default flag and sort position. Each value is a private field
 * with a plain getter and setter, and none is checked or converted.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * 广告实体类
 */
public class HotelStick implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
	 * removing or retyping a member changes it, and streams written before the change then fail to
	 * deserialize.
	 */
	private int adId;
	private String adName;
	private int adType;
	private String channelId;
	private String dimension;
	private int isDefault;
	private String jumpLink;
	private int jumpType;
	private int pageType;
	private String picUrl;
	/**
	 * Only stored here; any ordering by this value happens in the code that reads it.
	 */
	private int sort;

	public int getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public int getAdType() {
		return adType;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getDimension() {
		return dimension;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public String getJumpLink() {
		return jumpLink;
	}

	public int getJumpType() {
		return jumpType;
	}

	public int getPageType() {
		return pageType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getSort() {
		return sort;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setJumpLink(String jumpLink) {
		this.jumpLink = jumpLink;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
