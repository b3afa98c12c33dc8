/*
 * Tags hotel analytics events before passing them on to HotelProjecMarktTools.recordInfoEvent: an
 * "etinf" JSONObject inside the event gets hotellogtype 1 and the device's GMT offset added in
 * place.
 */
package com.velralio.hotel.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;

import java.util.Calendar;

/**
 * 
 * 统计事件工具类，所有统计事件按照规定的格式记录，不同参数按照服务器的要求进行上传，
 *
 */
public class HotelAnalyticsEventTools extends MVTTools {

	/*
	 * 记录统计事件
	 */
	public static void logAnalyticsEvent(Context context, String page,
			String desc, InfoEvent evt) {
		if (evt.containsKey("etinf")) {
			Object ev = evt.get("etinf");
			if (ev != null && ev instanceof JSONObject) {

				JSONObject jsonEv = (JSONObject) ev;
				jsonEv.put("hotellogtype", 1);
				jsonEv.put("timezone", getGmtOffsetString());
			}

		}
		HotelProjecMarktTools.recordInfoEvent(context, page, desc, evt);
	}

	private static String getGmtOffsetString() {
		Calendar now = Calendar.getInstance();
		int minutesOffsetFromGmt = now.getTimeZone().getRawOffset();
		// getRawOffset is in milliseconds and excludes daylight saving; integer division truncates
		// to whole hours, so +8h (28,800,000) gives "GMT+8", +5:30 gives "GMT+5" and -5h gives
		// "GMT-5".
		String gmtString = "GMT"
				+ (minutesOffsetFromGmt >= 0 ? "+" : "")
				+ (minutesOffsetFromGmt / 3600 / 1000);
		return gmtString;
	}
}
