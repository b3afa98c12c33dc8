/*
 * Holds the values read from one ad's skin-template JSON, together with the raw template text.
 * HomeAdvsInfo.parseHomeAdsTemplate fills it key by key through these setters, so any field whose
 * key is absent keeps its Java default; hasShowedPopupBonus is the exception and starts as true.
 * The red-packet list can be set either from a ready List or from a fastjson JSONArray, which is
 * converted into ActivityHongBaoDetail objects. HomeAdvsInfo.hasRemainActiveCount reads
 * activeMaxValue to decide whether an ad may still be shown.
 */
package com.velralio.android.home.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class HomeAdsTemplate implements Serializable {
	/**老用户*/
	public static final int CUSTOMER_OLD=2;	
	/**新用户*/
	public static final int CUSTOMER_NEW=1;	
	public static final int CUSTOMER_BLACK=404;	
	
	/**
	 * Copied as a plain string from the template key locationBorder; nothing here parses it.
	 */
	private String locationBorder;
	
	/**高度系数*/
	private float hightRatio;
	
	/**最大展示次数，0 表示不限*/
	private int activeMaxValue;
	// ----------------领取红包所需的一些基本信息------------------------//
	private String bonusPageUrl;

	/**
	 * Filled from the template key CustomerType; if the key is absent it stays 0, which matches
	 * none of the CUSTOMER_* constants.
	 */
	private int customerType;

	private String errorCode;

	private String errorMessage;

	/**
	 * A field separate from bonusPageUrl, filled from the key GetBonusPageUrl; its getter is
	 * therefore named getGetBonusPageUrl.
	 */
	private String getBonusPageUrl;

	/**
	 * Stays true unless the template carries HasShowedPopupBonus, so a template without that key
	 * never reports the popup as pending.
	 */
	private boolean hasShowedPopupBonus = true;// 默认为已显示过

	private List<ActivityHongBaoDetail> hongBaoList;
	/**
	 * setError and setIsError both write this field; the template parser uses setIsError.
	 */
	private boolean isError=false;

	/**活动id*/
	private int activity_id;

	/**新用户领取金额*/
	private int newMemberAmount;

	private int total;
	
	/**原始模板 JSON*/
	private String templateJSON;

	private boolean isQualify;//是否符合活动的条件 
	
	/**
	 * Read with getLong, so it is 0 when the template has no deadLine key.
	 */
	private long deadLine;
	
	private String activityDocument;
	
	private String adContent;

	
	public String getActivityDocument() {
		return activityDocument;
	}

	public void setActivityDocument(String activityDocument) {
		this.activityDocument = activityDocument;
	}

	public long getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
	}

	public boolean isQualify() {
		return isQualify;
	}

	public void setQualify(boolean isQualify) {
		this.isQualify = isQualify;
	}

	public int getNewMemberAmount() {
		return newMemberAmount;
	}

	public void setNewMemberAmount(int newMemberAmount) {
		this.newMemberAmount = newMemberAmount;
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public String getTemplateJSON() {
		return templateJSON;
	}

	public void setTemplateJSON(String templateJSON) {
		this.templateJSON = templateJSON;
	}
 
	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	/**
	 * Has the same effect as setError; kept as a second name for the same flag.
	 */
	public void setIsError(boolean isError) {
		this.isError = isError;
	}

	public String getBonusPageUrl() {
		return bonusPageUrl;
	}

	public void setBonusPageUrl(String bonusPageUrl) {
		this.bonusPageUrl = bonusPageUrl;
	}

	public int getCustomerType() {
		return customerType;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getGetBonusPageUrl() {
		return getBonusPageUrl;
	}

	public void setGetBonusPageUrl(String getBonusPageUrl) {
		this.getBonusPageUrl = getBonusPageUrl;
	}

	public boolean hasShowedPopupBonus() {
		return hasShowedPopupBonus;
	}

	public void setHasShowedPopupBonus(boolean hasShowedPopupBonus) {
		this.hasShowedPopupBonus = hasShowedPopupBonus;
	}

	/**
	 * Returns the stored list cast to ArrayList, or null when no list was ever set.
	 */
	public ArrayList<ActivityHongBaoDetail> getHongBaoList() {
		if (hongBaoList != null) {
			return (ArrayList<ActivityHongBaoDetail>) hongBaoList;
		} else {
			return null;
		}
	}

	public void setHongBaoList(List<ActivityHongBaoDetail> hongBaoList) {
		this.hongBaoList = hongBaoList;
	}
	
	/**
	 * Serializes the array back to text and re-parses it into ActivityHongBaoDetail instances. A
	 * null array makes toJSONString throw; parseHomeAdsTemplate catches that and keeps the fields
	 * it had already set.
	 */
	public void setHongBaoList(JSONArray hongBaoList) {
		this.hongBaoList = JSON.parseArray(hongBaoList.toJSONString(), ActivityHongBaoDetail.class);
	}

	public int getActiveMaxValue()
	{
		return activeMaxValue;
	}
	
	public void setActiveMaxValue(int max)
	{
		activeMaxValue = max;
	}
	
	/**
	 * 高度系数
	 */
	public float getHightRatio()
	{
		return hightRatio;
	}
	
	/**
	 * parseHomeAdsTemplate passes the template text through ValueUtils.parseFloat with a default
	 * of 0.0F.
	 */
	public void setHightRatio(float ratio)
	{
		hightRatio = ratio;
	}

	public String getLocationBorder() {
		return locationBorder;
	}

	public void setLocationBorder(String locationBorder) {
		this.locationBorder = locationBorder;
	}
	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
