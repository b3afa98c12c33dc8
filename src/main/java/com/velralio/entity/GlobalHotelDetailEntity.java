/*
 * Serializable detail for a global hotel room. It holds prices and totals as strings, cancel
 * terms, hotel and room identifiers, a bed group and special needs. Rate infos are kept as JSON
 * text and rebuilt as a JSONArray on each read, while the bed group and special-needs list are
 * held directly as objects. Getter and setter names do not always match field names, as with
 * getBedGroup, which reads strBedGroup.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.entity.hotel.global.BedGroup;
import com.velralio.entity.hotel.global.SpecialNeed;

import java.io.Serializable;
import java.util.List;

public class GlobalHotelDetailEntity implements Serializable {
	/**
	 * Log tag for rate-info parse failures.
	 */
	public static final String TAG = "GlobalHotelDetailEntity";
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int giftCardAmount;
	private String discountTotal;
	private String surchargeTotal;
	private String cancelPolicy;
	private String actualAvgRate;
	private String roomCode;
	private String elongViewAvgRate;
	private String hotelId;
	private String hotelCity;
	private String isCanCancel;
	private String roomName;
	private String roomTypeId;
	private String strRateInfos;
	private String hotelName2;
	/**
	 * No accessor in this class reads or writes this field. The promotion-tag accessors use the
	 * lowercase promotionTag.
	 */
	private String PromotionTag;
	private String propertyInformation;
	private String addValues;
	private String roomSupplierType;
	/**
	 * Holds the BedGroup object itself. Java serialization of this entity writes it, so
	 * serialization throws NotSerializableException if a non-null value's class is not
	 * Serializable.
	 */
	private BedGroup strBedGroup;
	/**
	 * The caller's list is stored by reference. Later changes to that list, or to the one returned
	 * by getSpecialNeedsInJson, change this entity.
	 */
	private List<SpecialNeed> strSpecialNeedsInJson;
	private String promotionTag;
	
    /**
     * Reads and writes promotionTag, not PromotionTag.
     */
    public String getPromotionTag() {
		return promotionTag;
	}
	public void setPromotionTag(String promotionTag) {
		this.promotionTag = promotionTag;
	}
   
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getRoomSupplierType() {
		return roomSupplierType;
	}
	public void setRoomSupplierType(String roomSupplierType) {
		this.roomSupplierType = roomSupplierType;
	}
	public String getRoomName() {
		return roomName;
	}
     public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	/**
	 * Returns 0 rather than null when no amount was set.
	 */
	public int getGiftCardAmount() {
		return giftCardAmount;
	}
	public void setGiftCardAmount(int giftCardAmount) {
		this.giftCardAmount = giftCardAmount;
	}
	public String getDiscountTotal() {
		return discountTotal;
	}
	public void setDiscountTotal(String discountTotal) {
		this.discountTotal = discountTotal;
	}
	public String getSurchargeTotal() {
		return surchargeTotal;
	}
	public void setSurchargeTotal(String surchargeTotal) {
		this.surchargeTotal = surchargeTotal;
	}
	public String getCancelPolicy() {
		return cancelPolicy;
	}
	public void setCancelPolicy(String cancelPolicy) {
		this.cancelPolicy = cancelPolicy;
	}
	public String getActualAvgRate() {
		return actualAvgRate;
	}
	public void setActualAvgRate(String actualAvgRate) {
		this.actualAvgRate = actualAvgRate;
	}
	public String getRoomCode() {
		return roomCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public String getElongViewAvgRate() {
		return elongViewAvgRate;
	}
	public void setElongViewAvgRate(String elongViewAvgRate) {
		this.elongViewAvgRate = elongViewAvgRate;
	}
	public String getHotelCity() {
		return hotelCity;
	}
	public void setHotelCity(String hotelCity) {
		this.hotelCity = hotelCity;
	}
	/**
	 * A string rather than a boolean, so its meaning depends on the text the sender supplies.
	 */
	public String getIsCanCancel() {
		return isCanCancel;
	}
	public void setIsCanCancel(String isCanCancel) {
		this.isCanCancel = isCanCancel;
	}
	public String getRoomTypeId() {
		return roomTypeId;
	}
	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}
	public String getHotelName2() {
		return hotelName2;
	}
	public void setHotelName2(String hotelName2) {
		this.hotelName2 = hotelName2;
	}
	public String getPropertyInformation() {
		return propertyInformation;
	}
	public void setPropertyInformation(String propertyInformation) {
		this.propertyInformation = propertyInformation;
	}
	public String getAddValues() {
		return addValues;
	}
	public void setAddValues(String addValues) {
		this.addValues = addValues;
	}
	
	/**
	 * Returns the stored object or null, the same instance each time, with no copy made.
	 */
	public BedGroup getBedGroup(){
		if(strBedGroup==null){
			return null;
		}
		return strBedGroup;
	}
	/**
	 * Both branches store the argument as given, so null clears the value and any other object is
	 * kept by reference.
	 */
	public void setBedGroup(BedGroup bedGroup){
		if(bedGroup==null){
			this.strBedGroup=null;
		}else{
			this.strBedGroup=bedGroup;
		}
		  
	}
	
	/**
	 * Returns the stored list itself or null. No copy is made.
	 */
	public List<SpecialNeed> getSpecialNeedsInJson() {
		if(strSpecialNeedsInJson==null){
			return null;
		}
		return strSpecialNeedsInJson;
	}
	/**
	 * Works the same way as setBedGroup: the list is kept by reference, and null clears it.
	 */
	public void setSpecialNeedsInJson(List <SpecialNeed> specialNeedsInJsonArray) {
		if(specialNeedsInJsonArray==null){
			this.strSpecialNeedsInJson=null;
		}else{
			this.strSpecialNeedsInJson=specialNeedsInJsonArray;
		}
		
	}
	/**
	 * Parses strRateInfos again on every call. For example, storing an array of two objects and
	 * then reading it back gives a new two-element JSONArray that is separate from the array
	 * passed in. Returns null if nothing is stored or if parsing fails, and logs the failure with
	 * TAG.
	 */
	public JSONArray getRateInfos() {
		if (strRateInfos == null) {
			return null;
		}
		JSONArray rateInfos = null;
		try {
			rateInfos = JSON.parseArray(strRateInfos);
		} catch (JSONException e) {
		    LogWriter.logException(TAG, "",e);
		}
		return rateInfos;
	}
	/**
	 * Passing null clears the text. Otherwise the array's JSON text is stored, so later changes to
	 * the passed array are not reflected here.
	 */
	public void setRateInfos(JSONArray rateInfos) {
		if (rateInfos == null) {
			strRateInfos = null;
			return;
		}
		strRateInfos = rateInfos.toString();
	}

}
