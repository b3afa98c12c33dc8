/*
 * Describes one ad slot of a dynamically configured page as a serializable bean. It carries the
 * ad's identity and group, image, size and skin template, a jump target, a placement window, a
 * sort position and a nested PersonalInfo trait block. Page holds a list of these in its infos
 * field. Each setter stores its argument unchanged and each getter returns the field as stored,
 * except getSkinTemplate, which strips backslashes on every read.
 */
package com.velralio.android.home.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 动态配置页面广告位对象
 */
public class Info implements Serializable {
	private String adGroup;

	private int adId;

	private String adName;

	private int adType;

	private String channelId;

	private String dimension;
	/**
	 * 是否默认广告
	 */
	private int isDefault;

	private String jumpLink;

	private int jumpType;

	private int pageType;

	/**
	 * Nested per-user trait block; it stays null unless setPersonaltrait is called, so callers of
	 * getPersonaltrait must handle null.
	 */
	private PersonalInfo personaltrait;

	private String picUrl;

	private Date putEndDate;

	private Date putStartDate;

	private String skinTemplate;

	private int sort;

	private String version;

	/**
	 * Public and read or written directly, with no accessor; each new instance starts with false.
	 */
	public boolean needsession = false;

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

	public PersonalInfo getPersonaltrait() {
		return personaltrait;
	}

	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * Returns the stored Date itself, so changing it through the returned reference also changes
	 * this object's putEndDate; getPutStartDate behaves the same way.
	 */
	public Date getPutEndDate() {
		return putEndDate;
	}

	public Date getPutStartDate() {
		return putStartDate;
	}

	/**
	 * 获取去掉反斜杠的模版，为空时返回null
	 */
	public String getSkinTemplate() {
		// TextUtils.isEmpty treats both null and a zero-length string as empty, so either case
		// yields null rather than a string.
		if (!TextUtils.isEmpty(skinTemplate)) {
			// Only the returned copy loses its backslashes; the field keeps them, so every call
			// strips again. For example, a stored {\"a\":1} comes back as {"a":1}.
			return skinTemplate.replace("\\", "");
		} else {
			return null;
		}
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

	public void setPersonaltrait(PersonalInfo personaltrait) {
		this.personaltrait = personaltrait;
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

	public void setSkinTemplate(String skinTemplate) {
		this.skinTemplate = skinTemplate;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
