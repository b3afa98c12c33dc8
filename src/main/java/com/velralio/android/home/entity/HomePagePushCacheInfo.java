/*
 * Serializable record of one home-page push activity: its id, name, description, template text and
 * type, jump path and type, and frequency type. It also holds push bookkeeping: the total push
 * count and the latest push time as text. The class has only plain getters and setters and
 * enforces no rules between fields; needLogin is a public field with no accessor, while
 * updateCacheTime goes through isUpdateCacheTime and setUpdateCacheTime.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class HomePagePushCacheInfo implements Serializable{

	private String activityId;
	private int activityPushTimes;//总共推送次数
	private String activityLatestTime;//最近一次推送的时间
	private int frequencyType;
	private String activityName;
	private String activityTemplate;
	private int activityTemplateType;
	private String activityDesc;
	private String jumpPath;
	private int jumpType;
	/**
	 * Read and written directly because it has no accessor; defaults to false.
	 */
	public boolean needLogin = false;
	/**
	 * Defaults to false until setUpdateCacheTime is called.
	 */
	private boolean updateCacheTime;
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public int getActivityPushTimes()
	{
		return activityPushTimes;
	}
	/**
	 * Stores the value as given, with no bounds check; callers must do any incrementing
	 * themselves.
	 */
	public void setActivityPushTimes(int activityPushTimes)
	{
		this.activityPushTimes = activityPushTimes;
	}
	public String getActivityLatestTime() {
		return activityLatestTime;
	}
	/**
	 * Stored as given, with no format check or parsing.
	 */
	public void setActivityLatestTime(String activityLatestTime) {
		this.activityLatestTime = activityLatestTime;
	}
	public int getFrequencyType() {
		return frequencyType;
	}
	public void setFrequencyType(int frequencyType) {
		this.frequencyType = frequencyType;
	}
	public String getActivityTemplate() {
		return activityTemplate;
	}
	public void setActivityTemplate(String activityTemplate) {
		this.activityTemplate = activityTemplate;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public int getActivityTemplateType() {
		return activityTemplateType;
	}
	public void setActivityTemplateType(int activityTemplateType) {
		this.activityTemplateType = activityTemplateType;
	}
	public String getJumpPath()
	{
		return jumpPath;
	}
	public int getJumpType()
	{
		return jumpType;
	}
	public void setJumpPath(String jumpPath)
	{
		this.jumpPath = jumpPath;
	}
	public void setJumpType(int jumpType)
	{
		this.jumpType = jumpType;
	}
	public String getActivityDesc()
	{
		return activityDesc;
	}
	public void setActivityDesc(String activityDesc)
	{
		this.activityDesc = activityDesc;
	}
	public boolean isUpdateCacheTime()
	{
		return updateCacheTime;
	}
	public void setUpdateCacheTime(boolean updateCacheTime)
	{
		this.updateCacheTime = updateCacheTime;
	}

}
