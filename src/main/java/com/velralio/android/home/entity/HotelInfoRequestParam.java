/*
 * Request parameters for a hotel-info call, turned into JSON by fastjson through toString. Field
 * initializers fill a request header and default dates when an object is created: check-in from
 * CalendarUtils.getChinaCalendar, and check-out one day later. The @JSONField getters fix each
 * JSON key name, and the getters for CheckInDate and CheckOutDate turn the Calendars into strings
 * with Utils.toJsonDate. The Header and date getters rebuild their defaults if a caller has set
 * those fields to null.
 */
package com.velralio.android.home.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.AppConstants;
import com.qualerel.android.module.webapp.entity.base.BaseParam;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.Utils;

import java.util.Calendar;

public class HotelInfoRequestParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	public static final String TAG = "HotelInfoRequestParam";
	
	/**
	 * 1. Header
	 */
	public RequestHeader Header = Utils.getRequestHeader();

	/**
	 * 2. 酒店ID
	 */
	public String HotelId;

	/**
	 * 3. 入住日期
	 */
	public Calendar CheckInDate = CalendarUtils.getChinaCalendar();

	/**
	 * 4. 离店日期
	 */
	public Calendar CheckOutDate = CalendarUtils.getChinaCalendar();
	{
		// Runs after the CheckOutDate initializer above because it follows it in source order;
		// moved above that declaration, it would meet a null field.
		this.CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
	}

	/**
	 * 5. 城市名称
	 */
	public String CityName;

	/**
	 * 6. 城市ID
	 */
	public String CityID;

	/**
	 * 7. 是否支持返回多币种价格
	 */
	public boolean CurrencySupport = true;

	/**
	 * Defaults to false; isIsHasHongbao exposes it under the key HasHongbao.
	 */
	public boolean HasHongbao;

	public boolean IsAroundSale;

	public String pageOpenEvent = AppConstants.hotelGeneralType;

	public boolean IncludePrePay = true;
	
	/**
	 * Private, unlike its neighbours, so it reaches JSON only through the annotated getter and
	 * setter.
	 */
	private String searchActivityId;
	
	public String searchEntranceId;

	public String SearchTraceID;
	

	/**
	 * Default values that are sent unless a caller overwrites these public fields; each one has a
	 * getter whose annotation fixes its JSON key.
	 */
	public boolean IncludeMultiSuppliers = true;
	public boolean IncludeJW = true;
	public int ImageType = 0;
	public int ImageSize = 1;
	public int RoomTypeImageList_imageSize = 1;
	public int RoomHoldingRule = 2;
	public boolean IsUnsigned = false;
	
	@JSONField(name = "IncludeMultiSuppliers")
	public boolean isIncludeMultiSuppliers() {
		return IncludeMultiSuppliers;
	}

	@JSONField(name = "IncludeJW")
	public boolean isIncludeJW() {
		return IncludeJW;
	}

	
	@JSONField(name = "ImageType")
	public int getImageType() {
		return ImageType;
	}

	@JSONField(name = "ImageSize")
	public int getImageSize() {
		return ImageSize;
	}

	@JSONField(name = "RoomTypeImageList_imageSize")
	public int getRoomTypeImageList_imageSize() {
		return RoomTypeImageList_imageSize;
	}

	@JSONField(name = "RoomHoldingRule")
	public int getRoomHoldingRule() {
		return RoomHoldingRule;
	}

	@JSONField(name = "IsUnsigned")
	public boolean isIsUnsigned() {
		return IsUnsigned;
	}

	
	/**
	 * Recreates the header if the public field was set to null, so the serialized request always
	 * carries one.
	 */
	@JSONField(name = "Header")
	public RequestHeader getHeader() {
		if (Header == null) {
			Header = Utils.getRequestHeader();
		}
		return Header;
	}

	/**
	 * Returns a formatted string rather than the Calendar, so the JSON holds Utils.toJsonDate
	 * output; a null field is first reset to the current China-calendar date.
	 */
	@JSONField(name = "CheckInDate")
	public String getCheckInDate() {
		if (CheckInDate == null) {
			CheckInDate = CalendarUtils.getChinaCalendar();
		}
		return Utils.toJsonDate(CheckInDate);
	}

	@JSONField(name = "CheckOutDate")
	public String getCheckOutDate() {
		// The rebuilt default is tomorrow relative to now, not one day after CheckInDate; for
		// example, with check-in moved three days ahead and CheckOutDate set to null, check-out
		// becomes tomorrow.
		if (CheckOutDate == null) {
			CheckOutDate = CalendarUtils.getChinaCalendar();
			CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		return Utils.toJsonDate(CheckOutDate);
	}

	@JSONField(name = "CurrencySupport")
	public boolean isCurrencySupport() {
		return CurrencySupport;
	}

	@JSONField(name = "HasHongbao")
	public boolean isHasHongbao() {
		return HasHongbao;
	}

	@JSONField(name = "IsAroundSale")
	public boolean isIsAroundSale() {
		return IsAroundSale;
	}

	@JSONField(name = "IncludePrePay")
	public boolean isIncludePrePay() {
		return IncludePrePay;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name = "searchActivityId")
	public String getSearchActivityId() {
		return searchActivityId;
	}
	
	@JSONField(name = "searchEntranceId")
	public void setSearchEntranceId(String searchEntranceId) {
		this.searchEntranceId = searchEntranceId;
	}
	
	@JSONField(name = "searchEntranceId")
	public String getSearchEntranceId() {
		return searchEntranceId;
	}

	@JSONField(name = "searchActivityId")
	public void setSearchActivityId(String searchActivityId) {
		this.searchActivityId = searchActivityId;
	}

	@JSONField(name = "SearchTraceID")
	public String getSearchTraceID() {
		return SearchTraceID;
	}

	@JSONField(name = "SearchTraceID")
	public void setSearchTraceID(String searchTraceID) {
		SearchTraceID = searchTraceID;
	}

	/**
	 * object to json
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
