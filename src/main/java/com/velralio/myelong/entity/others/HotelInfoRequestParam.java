/*
 * Builds the request body for a hotel detail query. Public fields hold the hotel, city, stay
 * dates, image options and inclusion switches, most with defaults set where they are declared.
 * fastjson writes the object through the annotated getters, which fix each JSON key's name. The
 * two date getters turn the Calendar fields into whatever CalendarUtils.toJsonDate produces.
 * toString returns that same JSON.
 */
package com.velralio.myelong.entity.others;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.AppConstants;
import com.velralio.myelong.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * @类说明： 酒店详情请求参数
 *
 */
public class HotelInfoRequestParam implements Serializable,ExtraI {
	public static final String TAG="HotelInfoRequestParam";
	private static final long serialVersionUID = 1L;
	/**
	 * 设定基准货币
	 */
	public boolean CurrencySupport = true;
	/**
	 * 设置入住时间
	 */
	public Calendar CheckInDate = CalendarUtils.getCalendar();

	/**
	 * 设置离开时间
	 */
	public Calendar CheckOutDate = CalendarUtils.getCalendar();

	public String HotelId;

	public String CityID;

	/**
	 * 城市名字
	 */
	public String CityName;

	public boolean IsAroundSale;

	public boolean isGat;

	/**
	 * 是否为国际化页面
	 */
	public boolean isGlobal;

	/**
	 * 设置是否支持预付类型产品
	 */
	public boolean IncludePrePay = true;
	/**
	 * 图片类型
	 */
	public int ImageType = 0;
	/**
	 * 图片尺寸
	 */
	public int ImageSize = 1;

	public int RoomTypeImageList_imageSize = 1;
	/**
	 * 设置是否包含大交无货连住
	 */
	public boolean IncludeMultiSuppliers = true;

	public boolean IncludeJW = true;
	public int RoomHoldingRule = 1;

	/**
	 * 设置是否无账单模式
	 */
	public boolean IsUnsigned = false;

	/**
	 * 跳转前页面名称
	 */
	public String pageOpenEvent = AppConstants.hotelGeneralType;

	/**
	 * 设置是否有红包
	 */
	public boolean HasHongbao;

	/**
	 * Field initializers run before this body, so CheckOutDate is already assigned when the day is
	 * added.
	 */
	public HotelInfoRequestParam() {
		// 默认离店日期为入住日期的后一天
		CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
	}

	/**
	 * The explicit name keeps the capitalized key that matches the field name.
	 */
	@JSONField(name = "CheckInDate")
	public String getCheckInDate() {
		// Restores a missing check-in date before formatting, which also writes the new calendar
		// back into the field.
		if (CheckInDate == null) {
			CheckInDate = CalendarUtils.getCalendar();
		}
		return CalendarUtils.toJsonDate(CheckInDate);
	}
	@JSONField(name = "CheckOutDate")
	public String getCheckOutDate() {
		// A null check-out is rebuilt from a fresh calendar plus one day, not from CheckInDate.
		if (CheckOutDate == null) {
			CheckOutDate = CalendarUtils.getCalendar();
			CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		return CalendarUtils.toJsonDate(CheckOutDate);
	}
	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}
	@JSONField(name = "ImageSize")
	public int getImageSize() {
		return ImageSize;
	}
	@JSONField(name = "ImageType")
	public int getImageType() {
		return ImageType;
	}
	@JSONField(name = "RoomHoldingRule")
	public int getRoomHoldingRule() {
		return RoomHoldingRule;
	}
	@JSONField(name = "RoomTypeImageList_imageSize")
	public int getRoomTypeImageList_imageSize() {
		return RoomTypeImageList_imageSize;
	}
	@JSONField(name = "CurrencySupport")
	public boolean isCurrencySupport() {
		return CurrencySupport;
	}
	@JSONField(name = "HasHongbao")
	public boolean isHasHongbao() {
		return HasHongbao;
	}
	@JSONField(name = "IncludeJW")
	public boolean isIncludeJW() {
		return IncludeJW;
	}
	@JSONField(name = "IncludeMultiSuppliers")
	public boolean isIncludeMultiSuppliers() {
		return IncludeMultiSuppliers;
	}
	@JSONField(name = "IncludePrePay")
	public boolean isIncludePrePay() {
		return IncludePrePay;
	}

	@JSONField(name = "IsAroundSale")
	public boolean isIsAroundSale() {
		return IsAroundSale;
	}
	@JSONField(name = "IsUnsigned")
	public boolean isIsUnsigned() {
		return IsUnsigned;
	}

	/**
	 * Serializes the whole object with fastjson, so logging it prints the request body.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
