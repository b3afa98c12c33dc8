/*
 * Builds a local date-time string by hand from Calendar fields, padding month, day, minute and
 * second to two digits with getLeadingZero while the hour stays unpadded.
 */
package com.velralio.payment.utils;

import java.util.Calendar;

public class PaymentDateUtils {
	/**
	 * 获取当前日期和时间
	 * 
	 * @return String 返回格式为"yyyy-MM-dd H:mm:ss"格式的时间
	 */
	public static String getCurrentDateTime() {
		// Calendar uses the default time zone, and Calendar.MONTH counts from 0, so month index 2
		// is written as "03".
		Calendar calendar = Calendar.getInstance();
		StringBuilder date = new StringBuilder();
		date.append(calendar.get(Calendar.YEAR)).append("-")
				.append(getLeadingZero(calendar.get(Calendar.MONTH) + 1))
				.append(calendar.get(Calendar.MONTH) + 1).append("-")
				.append(getLeadingZero(calendar.get(Calendar.DAY_OF_MONTH)))
				.append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ")
				.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
				.append(getLeadingZero(calendar.get(Calendar.MINUTE)))
				.append(calendar.get(Calendar.MINUTE)).append(":")
				.append(getLeadingZero(calendar.get(Calendar.SECOND)))
				.append(calendar.get(Calendar.SECOND));

		return date.toString();
	}

	/**
	 * 判断输入参数是否为一位数，若是则返回0
	 * 
	 * @param number
	 * @return String 0或空字符串
	 */
	public static String getLeadingZero(int number) {
		// Integer division by 10 is positive only from 10 upward, so 7 and 0 both get "0" and are
		// written as "07" and "00".
		if (number / 10 > 0) {
			return "";
		} else {
			return "0";
		}
	}
}
