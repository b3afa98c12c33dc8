/*
 * Turns URL query parameters into native request objects. parseUrlParam splits a raw query string
 * into a decoded map, and the two init methods read hotel, room and date keys from such a map.
 * Dates go through CalendarUtils.parseCalendar, while numeric fields that are empty or not
 * integers are left at their defaults.
 */
package com.dp.android.web;

import android.content.Context;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.home.entity.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WebViewHelper {

	public static void gotoGrouponDetails(Context context , String strGrouponProductID)
	{
		
	}

	public static void gotoGrouponOrderFillIn(WebViewActivity webViewActivity, String str){
		
	}
	
	/**
	 * 解析酒店订单确认页的相关参数
	 *  
	 * @param urlParams
	 * @return
	 */
	public static HotelOrderSubmitParam initHotelOrderSubmitPara(Map<String, String> urlParams) {
		// Keys are the lowercase URL names. A missing key yields null, which is stored as is for
		// ids and passed to parseCalendar for dates.
		String HotelId = urlParams.get("hotelid");//酒店Id
		String ReferenceId = urlParams.get("ref");
		String RoomTypeId = urlParams.get("roomid");
		String RatePlanId = urlParams.get("rateplanid");
		String ArrivalDate = urlParams.get("checkindate");//到店时间
		String LeaveDate = urlParams.get("checkoutdate");//离店日期
	
		String orderentrance = urlParams.get("aid");//订单来源入口
		String promotiontype= urlParams.get("atype");//订单所属的活动

		Calendar arriveCalendar = CalendarUtils.parseCalendar(ArrivalDate);
		Calendar leaveCalendar = CalendarUtils.parseCalendar(LeaveDate);
		
		HotelOrderSubmitParam request = new HotelOrderSubmitParam();
		request.ArriveDate = arriveCalendar;
		request.LeaveDate = leaveCalendar;
		request.HotelId = HotelId;
		request.RoomTypeId = RoomTypeId;
		if(!StringUtils.isEmpty(RatePlanId)) {
			// A value that is not an integer, such as "12a", is ignored, leaving RatePlanID as
			// HotelOrderSubmitParam initialises it; the next two fields work the same way.
			try {
				request.RatePlanID = Integer.valueOf(RatePlanId);
			} catch (NumberFormatException e) {
			}
		}
		if(!StringUtils.isEmpty(orderentrance)) {
			try {
				request.orderEntrance = Integer.valueOf(orderentrance);
			} catch (NumberFormatException e) {
			}
		}
		if(!StringUtils.isEmpty(promotiontype)) {
			try {
				request.promotionType = Integer.valueOf(promotiontype);
			} catch (NumberFormatException e) {
			}
		}
		
		return request;
	} 
	
	
	
	/**
	 * 解析跳转Native酒店详情页的相关参数
	 *
	 * @param urlParams
	 * @return
	 */
	public static HotelInfoRequestParam initHotelDetailPara(Map<String, String> urlParams) {
		// 获取酒店ID
		String HotelId = urlParams.get("hotelid");
		// 以下是用来查询报价信息的字段
		String ArrivalDate = urlParams.get("checkindate");
		String LeaveDate = urlParams.get("checkoutdate");

		Calendar arriveCalendar = CalendarUtils.parseCalendar(ArrivalDate);
		Calendar leaveCalendar = CalendarUtils.parseCalendar(LeaveDate);

		HotelInfoRequestParam request = new HotelInfoRequestParam();
		// Only the id and the two dates are set; any other keys in the map are ignored.
		request.HotelId = HotelId;
		request.CheckInDate = arriveCalendar;
		request.CheckOutDate = leaveCalendar;
		return request;
	}
	
	/** 将query string解析为键值对 */
	public static Map<String, String> parseUrlParam(String str) {
		Map<String, String> map = new HashMap<String, String>();
		// str must be the query part alone, without '?', and must not be null. Each pair is split
		// at its first '=', so "a=1&b" maps a to "1" and b to null.
		String[] params = str.split("&");
		for (int i = 0; i < params.length; i++) {
			String[] p = params[i].split("=", 2);
			String value = null;
			String key = p[0];
			try {
				if (p.length > 1) {
					value = URLDecoder.decode(p[1], "utf-8");
				}
			} catch (UnsupportedEncodingException e) {

			} catch (IllegalArgumentException e) {

			}
			// Unlike WebViewClientImpl.parseUrl, keys with no value or an undecodable value are
			// still stored, with null, and a duplicate key keeps its last value.
			map.put(key, value);
		}
		return map;
	}
}
