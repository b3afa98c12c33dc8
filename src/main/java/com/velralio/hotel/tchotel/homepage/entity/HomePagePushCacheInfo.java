/*
 * Holds the settings of a single home-page push activity: its identity, its template, how often
 * and how many times it is pushed, the time it was last pushed, and where it jumps. The object is
 * serializable, so it can be stored and read back. The fields have no validation and no dependence
 * on one another; each value is stored as given. Because the class declares no serialVersionUID,
 * Java computes one from the class structure, so adding or removing fields can make previously
 * stored copies unreadable.
 */
package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;

public class HomePagePushCacheInfo implements Serializable {
	private String activityId;
	private String activityName;
	private String activityDesc;
	private int activityTemplateType;
	private String activityTemplate;
	private int frequencyType;
	private int activityPushTimes;
	/**
	 * The time is kept as a String and is never parsed here, so whoever writes it decides its
	 * format.
	 */
	private String activityLatestTime;
	private int jumpType;
	private String jumpPath;
	private boolean updateCacheTime;
	/**
	 * Unlike the other fields, this one is public, so callers can change it directly as well as
	 * through setNeedLogin.
	 */
	public boolean needLogin;

	public String getActivityDesc() {
		return activityDesc;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityLatestTime() {
		return activityLatestTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getActivityPushTimes() {
		return activityPushTimes;
	}

	public String getActivityTemplate() {
		return activityTemplate;
	}

	public int getActivityTemplateType() {
		return activityTemplateType;
	}

	public int getFrequencyType() {
		return frequencyType;
	}

	public String getJumpPath() {
		return jumpPath;
	}

	public int getJumpType() {
		return jumpType;
	}

	/**
	 * The two boolean getters use the JavaBeans "is" prefix, so tools that map properties by name
	 * treat them as needLogin and updateCacheTime.
	 */
	public boolean isNeedLogin() {
		return needLogin;
	}

	public boolean isUpdateCacheTime() {
		return updateCacheTime;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityLatestTime(String activityLatestTime) {
		this.activityLatestTime = activityLatestTime;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setActivityPushTimes(int activityPushTimes) {
		this.activityPushTimes = activityPushTimes;
	}

	public void setActivityTemplate(String activityTemplate) {
		this.activityTemplate = activityTemplate;
	}

	public void setActivityTemplateType(int activityTemplateType) {
		this.activityTemplateType = activityTemplateType;
	}

	public void setFrequencyType(int frequencyType) {
		this.frequencyType = frequencyType;
	}

	public void setJumpPath(String jumpPath) {
		this.jumpPath = jumpPath;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	public void setUpdateCacheTime(boolean updateCacheTime) {
		this.updateCacheTime = updateCacheTime;
	}
}
