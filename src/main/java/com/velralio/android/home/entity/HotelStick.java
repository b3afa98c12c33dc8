/*
 * Serializable bean for one ad placement entry: name, picture URL, jump link and type, dimension,
 * channel id, ad id and type, page type, sort value and default flag. Each field has a plain
 * getter and setter with no validation.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class HotelStick implements Serializable {

	private String adName;
	private String picUrl;
	private String jumpLink;
	private String dimension;
	private String channelId;
	private int adId;
	private int adType;
	private int pageType;
	private int jumpType;
	/**
	 * Only stored here; this class applies no ordering.
	 */
	private int sort;
	/**
	 * Held as an int, not a boolean; this class gives its values no meaning.
	 */
	private int isDefault;

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpLink() {
		return jumpLink;
	}

	public void setJumpLink(String jumpLink) {
		this.jumpLink = jumpLink;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

}
