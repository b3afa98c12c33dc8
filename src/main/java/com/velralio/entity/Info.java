/*
 * Serializable ad record, like the ad entry bean but with an ad group, a version string and a
 * start and end date for showing the ad. Every field is private with a plain getter and setter,
 * and nothing is validated or derived.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so any change to the members changes the computed id and breaks
 * reading previously serialized instances.
 */
public class Info implements Serializable {

	private String adGroup;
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
	 * The Date fields are stored and returned by reference, so a caller that mutates a returned
	 * Date also changes this record.
	 */
	private Date putEndDate;
	/**
	 * The start and end dates are set on their own, so any rule that start comes before end must
	 * be kept by the callers.
	 */
	private Date putStartDate;
	private int sort;
	/**
	 * A free-form string that this class neither parses nor compares.
	 */
	private String version;

	public String getAdGroup() {
		return adGroup;
	}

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

	public Date getPutEndDate() {
		return putEndDate;
	}

	public Date getPutStartDate() {
		return putStartDate;
	}

	public int getSort() {
		return sort;
	}

	public String getVersion() {
		return version;
	}

	public void setAdGroup(String adGroup) {
		this.adGroup = adGroup;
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

	public void setPutEndDate(Date putEndDate) {
		this.putEndDate = putEndDate;
	}

	public void setPutStartDate(Date putStartDate) {
		this.putStartDate = putStartDate;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
