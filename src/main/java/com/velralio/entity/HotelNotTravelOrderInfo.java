/*
 * Serializable bean for one hotel order whose stay is still ahead: hotel, room, stay dates, order
 * state, map coordinates and urge-confirm details, each a private field with a plain getter and
 * setter. Callers fill it through the setters, usually by fastjson, and read it back through the
 * getters; nothing here checks or derives any value. A few accessors carry fastjson JSONField
 * names so their JSON keys match the field names rather than fastjson's default names for those
 * accessors.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.myelong.entity.response.RecentResellInfo;

import java.io.Serializable;

/**
 * 未出行实体
 */
public class HotelNotTravelOrderInfo implements Serializable {

	/**
	 * A fixed version id lets Java serialization read streams written by any build that kept id 1;
	 * changing it makes older streams fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private long arriveDate;// 到店日期
	/**
	 * The Baidu pair and the Google pair below are stored side by side as given; this class never
	 * converts between them, so a caller must read the pair that matches its map.
	 */
	private double baiduLatitude;// 百度纬度
	private double baiduLongitude;// 百度经度
	private double googleLatitude;// 谷歌纬度
	private double googleLongitude;// 谷歌经度
	private String cityName;
	private String hotelAddress;
	private String hotelId;
	private String hotelName;
	private String hotelPhone;
	private long leaveDate;// 离店日期
	/**
	 * Primitive fields such as this one default to 0, or false for booleans, when the JSON has no
	 * such key, so an absent value cannot be told apart from a real zero.
	 */
	private int nightCount;
	private String orderNo;
	private String orderStatus;
	private String picUrl;
	/**
	 * Held by reference: the getter returns the same object that was set, and it is null until
	 * set.
	 */
	private RecentResellInfo recentResellInfo;
	private int roomCount;
	private String roomTypeName;
	private long timeLate;
	private String zhouji;
	/**
	 * The lowercase "o" prefix is kept on purpose, because the setters' JSONField names must match
	 * these names exactly.
	 */
	private int oTAProductSourceType;
	private String oTAProductSourceName;
	/**
	 * The accessors are isCanUrgeConfirm and setCanUrgeConfirm, and both are pinned to the JSON
	 * key "isCanUrgeConfirm", so the "is" prefix survives in JSON instead of becoming
	 * "canUrgeConfirm".
	 */
	private boolean isCanUrgeConfirm;
	private int orderFrom;
	private String urgeConfirmTips;

	public long getArriveDate() {
		return arriveDate;
	}

	public double getBaiduLatitude() {
		return baiduLatitude;
	}

	public double getBaiduLongitude() {
		return baiduLongitude;
	}

	public String getCityName() {
		return cityName;
	}

	public double getGoogleLatitude() {
		return googleLatitude;
	}

	public double getGoogleLongitude() {
		return googleLongitude;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public String getHotelId() {
		return hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getHotelPhone() {
		return hotelPhone;
	}

	public long getLeaveDate() {
		return leaveDate;
	}

	public int getNightCount() {
		return nightCount;
	}

	public String getOTAProductSourceName() {
		return oTAProductSourceName;
	}

	public int getOTAProductSourceType() {
		return oTAProductSourceType;
	}

	public int getOrderFrom() {
		return this.orderFrom;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public RecentResellInfo getRecentResellInfo() {
		return recentResellInfo;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public long getTimeLate() {
		return timeLate;
	}

	/**
	 * The explicit key matches the one on setUrgeConfirmTips; keep the two equal if the key is
	 * ever renamed.
	 */
	@JSONField(name = "urgeConfirmTips")
	public String getUrgeConfirmTips() {
		return urgeConfirmTips;
	}

	public String getZhouji() {
		return zhouji;
	}

	@JSONField(name = "isCanUrgeConfirm")
	public boolean isCanUrgeConfirm() {
		return isCanUrgeConfirm;
	}

	public void setArriveDate(long arriveDate) {
		this.arriveDate = arriveDate;
	}

	public void setBaiduLatitude(double baiduLatitude) {
		this.baiduLatitude = baiduLatitude;
	}

	public void setBaiduLongitude(double baiduLongitude) {
		this.baiduLongitude = baiduLongitude;
	}

	/**
	 * Uses the same key as the getter, so the flag reads from and writes to one JSON key.
	 */
	@JSONField(name = "isCanUrgeConfirm")
	public void setCanUrgeConfirm(boolean isCanUrgeConfirm) {
		this.isCanUrgeConfirm = isCanUrgeConfirm;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setGoogleLatitude(double googleLatitude) {
		this.googleLatitude = googleLatitude;
	}

	public void setGoogleLongitude(double googleLongitude) {
		this.googleLongitude = googleLongitude;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelPhone(String hotelPhone) {
		this.hotelPhone = hotelPhone;
	}

	public void setLeaveDate(long leaveDate) {
		this.leaveDate = leaveDate;
	}

	public void setNightCount(int nightCount) {
		this.nightCount = nightCount;
	}

	/**
	 * Only the setter is annotated, so this pins the key read from JSON to "oTAProductSourceName"
	 * and leaves the key written on output to fastjson's naming for the getter.
	 */
	@JSONField(name = "oTAProductSourceName")
	public void setOTAProductSourceName(String oTAProductSourceName) {
		this.oTAProductSourceName = oTAProductSourceName;
	}

	/**
	 * As with the source name, only parsing is pinned here, to the key "oTAProductSourceType".
	 */
	@JSONField(name = "oTAProductSourceType")
	public void setOTAProductSourceType(int oTAProductSourceType) {
		this.oTAProductSourceType = oTAProductSourceType;
	}

	public void setOrderFrom(int orderFrom) {
		this.orderFrom = orderFrom;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setRecentResellInfo(RecentResellInfo recentResellInfo) {
		this.recentResellInfo = recentResellInfo;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public void setTimeLate(long timeLate) {
		this.timeLate = timeLate;
	}

	@JSONField(name = "urgeConfirmTips")
	public void setUrgeConfirmTips(String urgeConfirmTips) {
		this.urgeConfirmTips = urgeConfirmTips;
	}

	public void setZhouji(String zhouji) {
		this.zhouji = zhouji;
	}

}
