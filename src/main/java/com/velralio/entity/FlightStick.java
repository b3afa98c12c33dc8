/*
 * Describes one sticker advertisement on the flight pages: id, name, type, channel, resolution,
 * picture and jump link with its jump type, page type, a default marker and a sort value. It is a
 * plain serializable bean in which each private field has one getter and one setter with no logic.
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure and adding or removing members changes it.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * 机票贴条广告
 */
public class FlightStick implements Serializable {

	/**
	 * 广告ID
	 */
	private int adId;

	/**
	 * 广告名称
	 */
	private String adName;

	/**
	 * 广告类型
	 */
	private int adType;

	/**
	 * 渠道ID
	 */
	private String channelId;

	/**
	 * 分辨率
	 */
	private String dimension;

	/**
	 * 是否默认
	 */
	private int isDefault;

	/**
	 * 跳转链接
	 */
	private String jumpLink;

	/**
	 * 跳转类型
	 */
	private int jumpType;

	/**
	 * 页面类型
	 */
	private int pageType;

	/**
	 * 图片路径
	 */
	private String picUrl;

	/**
	 * 排序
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

	/**
	 * The default marker is an int, not a boolean; this code gives no meaning to its values.
	 */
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

	/**
	 * Stored as given; nothing in this class sorts by it.
	 */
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
