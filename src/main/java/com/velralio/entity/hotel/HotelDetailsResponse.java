/*
 * Holds the detail reply for one hotel: identity, location, ratings, error fields, category codes
 * and a list of RoomGroup entries. Each private field is exposed through a getter and setter pair
 * pinned by @JSONField to the same key, so fastjson reads and writes through the accessors. A few
 * methods derive values instead of storing them, such as isApartment from HotelCategory and
 * isGPSNeedFixed from CityName. These are marked serialize = false, so they add no keys to the
 * output.
 */
package com.velralio.entity.hotel;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Hotel 酒店详情返回实体
 */
public class HotelDetailsResponse implements Serializable {
	/**
	 * Kept at 1L; Java serialization compares it when reading stored or passed instances.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 普通酒店
	 */
	public static final int HOTELCATEGORY_NORMAL = 0;
	/**
	 * 经济型酒店
	 */
	public static final int HOTELCATEGORY_ECONOMICAL = 1;
	/**
	 * 普通公寓酒店
	 */
	public static final int HOTELCATEGORY_APARTMENT = 2;
	/**
	 * 经济型公寓酒店
	 */
	public static final int HOTELCATEGORY_ECONOMICALAPARTMENT = 3;
	/**
	 * 酒店编号
	 */
	private String HotelId;
	/**
	 * 酒店地址
	 */
	private String Address;
	/**
	 * 百度纬度
	 */
	private double BaiduLatitude;
	/**
	 * 百度经度
	 */
	private double BaiduLongitude;
	/**
	 * 城市名称
	 */
	private String CityName;
	/**
	 * 酒店点评分数
	 */
	private float CommentPoint;
	/**
	 * 错误代码
	 */
	private String ErrorCode;
	/**
	 * 错误信息
	 */
	private String ErrorMessage;
	/**
	 * 服务是否出错
	 */
	private boolean IsError;
	/**
	 * 公寓设施code，逗号“,”隔开
	 */
	private String FacilityCodeForApart;
	/**
	 * 特色信息
	 */
	private String FeatureInfo;
	/**
	 * 通用设施信息
	 */
	private String GeneralAmenities;
	/**
	 * 酒店类别，如“1”表示经济型酒店
	 */
	private int HotelCategory;
	/**
	 * 2*24小时订单确认率
	 */
	private String HotelConfirmRate;
	/**
	 * 2*24订单确认率与平均数的差异，默认值为-999
	 */
	private int HotelConfirmRateDiff = -999;
	/**
	 * 酒店设施Code
	 */
	private int HotelFacilityCode;
	/**
	 * 酒店名称
	 */
	private String HotelName;
	/**
	 * 图片数量
	 */
	private int ImagesCount;
	/**
	 * 纬度
	 */
	private double Latitude;
	/**
	 * 经度
	 */
	private double Longitude;
	/**
	 * 酒店星级code
	 */
	private int NewStarCode;
	/**
	 * 酒店开业日期
	 */
	private long OpenDate;
	/**
	 * 电话
	 */
	private String Phone;
	/**
	 * 封面图片Url
	 */
	private String PicUrl;
	/**
	 * 预付成功率与平均数的差异，默认值为-999
	 */
	private int PreSuccessRateDiff = -999;
	/**
	 * 满意度
	 */
	private String Satisfaction;
	/**
	 * 满意度与平均数的差异，默认值为-999
	 */
	private int SatisfactionDiff = -999;
	/**
	 * 酒店星级
	 */
	private int Star;
	/**
	 * 点评总数
	 */
	private int TotalCommentCount;
	/**
	 * 交通及周边信息
	 */
	private String TrafficAndAroundInformations;
	/**
	 * 酒店打分
	 */
	private double Rating;
	/**
	 * 预付成功率
	 */
	private String PreSuccessRate;

	/**
	 * A public field with no accessor of its own; the hasCoupon() method of the same name does not
	 * read it and returns false in every case.
	 */
	public boolean hasCoupon;

	/**
	 * Accessor annotations name each JSON key explicitly, so renaming a Java getter or field does
	 * not change the wire format.
	 */
	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	/**
	 * BaiduLatitude and BaiduLongitude are kept apart from Latitude and Longitude; nothing here
	 * converts between the two pairs.
	 */
	@JSONField(name = "BaiduLatitude")
	public double getBaiduLatitude() {
		return BaiduLatitude;
	}

	@JSONField(name = "BaiduLongitude")
	public double getBaiduLongitude() {
		return BaiduLongitude;
	}

	@JSONField(name = "CityName")
	public String getCityName() {
		return CityName;
	}

	@JSONField(name = "CommentPoint")
	public float getCommentPoint() {
		return CommentPoint;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "FacilityCodeForApart")
	public String getFacilityCodeForApart() {
		return FacilityCodeForApart;
	}

	@JSONField(name = "FeatureInfo")
	public String getFeatureInfo() {
		return FeatureInfo;
	}

	/**
	 * FiveToOneHotelDesc starts as an empty String, so this returns non-null when the key is
	 * absent, unless setFiveToOneHotelDesc was given null.
	 */
	@JSONField(name = "FiveToOneHotelDesc")
	public String getFiveToOneHotelDesc() {
		return FiveToOneHotelDesc;
	}

	@JSONField(name = "GeneralAmenities")
	public String getGeneralAmenities() {
		return GeneralAmenities;
	}

	@JSONField(name = "HotelCategory")
	public int getHotelCategory() {
		return HotelCategory;
	}

	@JSONField(name = "HotelConfirmRate")
	public String getHotelConfirmRate() {
		return HotelConfirmRate;
	}

	/**
	 * Returns -999 when the JSON carries no HotelConfirmRateDiff, because the field starts at that
	 * value; a real difference of 0 therefore stays distinct from missing data.
	 */
	@JSONField(name = "HotelConfirmRateDiff")
	public int getHotelConfirmRateDiff() {
		return HotelConfirmRateDiff;
	}

	@JSONField(name = "HotelFacilityCode")
	public int getHotelFacilityCode() {
		return HotelFacilityCode;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name = "HotelName")
	public String getHotelName() {
		return HotelName;
	}

	@JSONField(name = "ImagesCount")
	public int getImagesCount() {
		return ImagesCount;
	}

	/**
	 * The getter is spelled getIsError, so the annotation, not the bean name, fixes the key as
	 * IsError.
	 */
	@JSONField(name = "IsError")
	public boolean getIsError() {
		return IsError;
	}

	@JSONField(name = "Latitude")
	public double getLatitude() {
		return Latitude;
	}

	@JSONField(name = "Longitude")
	public double getLongitude() {
		return Longitude;
	}

	/**
	 * NewStarCode and Star are separate ints; nothing links one to the other.
	 */
	@JSONField(name = "NewStarCode")
	public int getNewStarCode() {
		return NewStarCode;
	}

	@JSONField(name = "OpenDate")
	public long getOpenDate() {
		return OpenDate;
	}

	@JSONField(name = "Phone")
	public String getPhone() {
		return Phone;
	}

	@JSONField(name = "PicUrl")
	public String getPicUrl() {
		return PicUrl;
	}

	@JSONField(name = "PreSuccessRate")
	public String getPreSuccessRate() {
		return PreSuccessRate;
	}

	/**
	 * Like HotelConfirmRateDiff, this starts at -999 and keeps that value if the key is missing.
	 */
	@JSONField(name = "PreSuccessRateDiff")
	public int getPreSuccessRateDiff() {
		return PreSuccessRateDiff;
	}

	@JSONField(name = "Rating")
	public double getRating() {
		return Rating;
	}

	/**
	 * Bound to the key productsGroupByRoom while the Java property is roomGroups; setGroupRooms
	 * uses the same key, so both directions match.
	 */
	@JSONField(name = "productsGroupByRoom")
	public List<RoomGroup> getRoomGroups() {
		return roomGroups;
	}

	@JSONField(name = "Satisfaction")
	public String getSatisfaction() {
		return Satisfaction;
	}

	/**
	 * Also defaults to -999 when SatisfactionDiff is absent.
	 */
	@JSONField(name = "SatisfactionDiff")
	public int getSatisfactionDiff() {
		return SatisfactionDiff;
	}

	@JSONField(name = "Star")
	public int getStar() {
		return Star;
	}

	@JSONField(name = "TotalCommentCount")
	public int getTotalCommentCount() {
		return TotalCommentCount;
	}

	@JSONField(name = "TrafficAndAroundInformations")
	public String getTrafficAndAroundInformations() {
		return TrafficAndAroundInformations;
	}

	/**
	 * Excluded from output by serialize = false; it yields false for every instance, whatever the
	 * public hasCoupon field holds.
	 */
	@JSONField(serialize = false)
	public boolean hasCoupon() {
		return false;
	}

	/**
	 * 是否是公寓
	 * 
	 * @return
	 */
	@JSONField(serialize = false)
	public boolean isApartment() {
		// True only for category codes 2 and 3, the two apartment constants. For example,
		// HotelCategory 1 gives false and 3 gives true; codes outside 0 to 3 also give false.
		if (HotelCategory == HOTELCATEGORY_APARTMENT || HotelCategory == HOTELCATEGORY_ECONOMICALAPARTMENT)
			return true;
		else
			return false;
	}

	/**
	 * 酒店所在城市是否需要修正坐标
	 * 
	 * @return
	 */
	@JSONField(serialize = false)
	public boolean isGPSNeedFixed() {
		// A null or empty CityName skips the loop and ends at false, so contains is never called
		// on null.
		if (!TextUtils.isEmpty(CityName)) {
			// Scans HotelSearchParam.CITYS_NEED_FIXED_GPS in order and returns on the first match.
			for (String city : HotelSearchParam.CITYS_NEED_FIXED_GPS) {
				// A substring test, not equality: a CityName that holds a listed entry inside a
				// longer name still matches.
				if (CityName.contains(city)) {
					return true;
				}
			}
		}
		// Reached when CityName is empty or when no listed entry occurs in it.
		return false;
	}

	/**
	 * Without the annotation, bean rules would name this property isFiveToOneHotel; the annotation
	 * fixes the key as IsFiveToOneHotel.
	 */
	@JSONField(name = "IsFiveToOneHotel")
	public boolean isIsFiveToOneHotel() {
		return IsFiveToOneHotel;
	}

	/**
	 * Bean rules would strip "is" and yield showSubCouponPrice; the annotation keeps the key
	 * IsShowSubCouponPrice, which matches setIsShowSubCouponPrice.
	 */
	@JSONField(name = "IsShowSubCouponPrice")
	public boolean isShowSubCouponPrice() {
		return IsShowSubCouponPrice;
	}

	@JSONField(name = "Address")
	public void setAddress(String address) {
		Address = address;
	}

	@JSONField(name = "BaiduLatitude")
	public void setBaiduLatitude(double baiduLatitude) {
		BaiduLatitude = baiduLatitude;
	}

	@JSONField(name = "BaiduLongitude")
	public void setBaiduLongitude(double BaiduLongitude) {
		this.BaiduLongitude = BaiduLongitude;
	}

	@JSONField(name = "CityName")
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	@JSONField(name = "CommentPoint")
	public void setCommentPoint(float commentPoint) {
		this.CommentPoint = commentPoint;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	@JSONField(name = "FacilityCodeForApart")
	public void setFacilityCodeForApart(String FacilityCodeForApart) {
		this.FacilityCodeForApart = FacilityCodeForApart;
	}

	@JSONField(name = "FeatureInfo")
	public void setFeatureInfo(String featureInfo) {
		this.FeatureInfo = featureInfo;
	}

	@JSONField(name = "FiveToOneHotelDesc")
	public void setFiveToOneHotelDesc(String fiveToOneHotelDesc) {
		FiveToOneHotelDesc = fiveToOneHotelDesc;
	}

	@JSONField(name = "GeneralAmenities")
	public void setGeneralAmenities(String generalAmenities) {
		this.GeneralAmenities = generalAmenities;
	}

	/**
	 * This setter's name differs from getRoomGroups, so only the shared productsGroupByRoom key
	 * links them; the list is stored as given.
	 */
	@JSONField(name = "productsGroupByRoom")
	public void setGroupRooms(List<RoomGroup> roomGroups) {
		this.roomGroups = roomGroups;
	}

	@JSONField(name = "HotelCategory")
	public void setHotelCategory(int hotelCategory) {
		this.HotelCategory = hotelCategory;
	}

	@JSONField(name = "HotelConfirmRate")
	public void setHotelConfirmRate(String hotelConfirmRate) {
		this.HotelConfirmRate = hotelConfirmRate;
	}

	/**
	 * Passing -999 puts back the default the field starts with.
	 */
	@JSONField(name = "HotelConfirmRateDiff")
	public void setHotelConfirmRateDiff(int hotelConfirmRateDiff) {
		this.HotelConfirmRateDiff = hotelConfirmRateDiff;
	}

	@JSONField(name = "HotelFacilityCode")
	public void setHotelFacilityCode(int hotelFacilityCode) {
		this.HotelFacilityCode = hotelFacilityCode;
	}

	@JSONField(name = "HotelId")
	public void setHotelId(String hotelId) {
		this.HotelId = hotelId;
	}

	@JSONField(name = "HotelName")
	public void setHotelName(String hotelName) {
		this.HotelName = hotelName;
	}

	@JSONField(name = "ImagesCount")
	public void setImagesCount(int imagesCount) {
		this.ImagesCount = imagesCount;
	}

	/**
	 * Must keep the same key as getIsError, so that the flag reads and writes under one name.
	 */
	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		this.IsError = isError;
	}

	@JSONField(name = "IsFiveToOneHotel")
	public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
		IsFiveToOneHotel = isFiveToOneHotel;
	}

	/**
	 * IsShowSubCouponPrice and the fields after it are declared at the end of the class, but they
	 * are bound the same way as the others.
	 */
	@JSONField(name = "IsShowSubCouponPrice")
	public void setIsShowSubCouponPrice(boolean isShowSubCouponPrice) {
		IsShowSubCouponPrice = isShowSubCouponPrice;
	}

	@JSONField(name = "Latitude")
	public void setLatitude(double latitude) {
		this.Latitude = latitude;
	}

	@JSONField(name = "Longitude")
	public void setLongitude(double longitude) {
		this.Longitude = longitude;
	}

	@JSONField(name = "NewStarCode")
	public void setNewStarCode(int newStarCode) {
		this.NewStarCode = newStarCode;
	}

	/**
	 * OpenDate is kept as a raw long; no unit or conversion is applied here.
	 */
	@JSONField(name = "OpenDate")
	public void setOpenDate(long openDate) {
		this.OpenDate = openDate;
	}

	@JSONField(name = "Phone")
	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	@JSONField(name = "PicUrl")
	public void setPicUrl(String picUrl) {
		this.PicUrl = picUrl;
	}

	@JSONField(name = "PreSuccessRate")
	public void setPreSuccessRate(String PreSuccessRate) {
		this.PreSuccessRate = PreSuccessRate;
	}

	@JSONField(name = "PreSuccessRateDiff")
	public void setPreSuccessRateDiff(int preSuccessRateDiff) {
		this.PreSuccessRateDiff = preSuccessRateDiff;
	}

	/**
	 * Rating is a double, separate from the float CommentPoint; each is set only from its own key.
	 */
	@JSONField(name = "Rating")
	public void setRating(double rating) {
		Rating = rating;
	}

	@JSONField(name = "Satisfaction")
	public void setSatisfaction(String satisfaction) {
		Satisfaction = satisfaction;
	}

	@JSONField(name = "SatisfactionDiff")
	public void setSatisfactionDiff(int satisfactionDiff) {
		this.SatisfactionDiff = satisfactionDiff;
	}

	@JSONField(name = "Star")
	public void setStar(int star) {
		this.Star = star;
	}

	@JSONField(name = "TotalCommentCount")
	public void setTotalCommentCount(int totalCommentCount) {
		this.TotalCommentCount = totalCommentCount;
	}

	@JSONField(name = "TrafficAndAroundInformations")
	public void setTrafficAndAroundInformations(String trafficAndAroundInformations) {
		this.TrafficAndAroundInformations = trafficAndAroundInformations;
	}

	/**
	 * 是否5送1:true 是 false 否
	 */
	private boolean IsFiveToOneHotel;
	/**
	 * 5送1文字说明
	 */
	private String FiveToOneHotelDesc = "";
	/**
	 * 是否展示满就返价格:true是false否
	 */
	private boolean IsShowSubCouponPrice;

	/** 按房间分组酒店房型列表 */
	private List<RoomGroup> roomGroups;
}
