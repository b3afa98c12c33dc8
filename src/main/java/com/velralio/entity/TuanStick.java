/*
 * Holds one sticky ad entry as a serializable bean whose getters and setters read and write the
 * fields directly, with no checks. Ids, types, flags and sort order are ints that read 0 until
 * set, while the link, picture and channel stay strings as given.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * 粘性广告对象
 */
public class TuanStick implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives the stream ID from the class shape; adding,
	 * removing or retyping a field changes it.
	 */
	private int adId; // 广告id
	private String adName; // 广告(活动)名称
	private int adType; // 广告(活动)类型
	private String channelId;
	private String dimension;
	/**
	 * Int rather than boolean, so any value can be stored and callers decide which ones count as
	 * default.
	 */
	private int isDefault; // 广告是否是默认的广告
	private String jumpLink;
	private int jumpType; // 跳转类型
	private int pageType; // 详情页类型
	private String picUrl;
	/**
	 * Ordering key stored as given; nothing here sorts entries or rejects ties.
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
