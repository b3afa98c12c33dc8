/*
 * Compares calendars by date alone and flags the small hours: compareDate orders two calendars by
 * year, month and day, while getOffsetDays and isCrossDayEarlyMorning both use isFieldBefore to
 * treat an hour before 6 as early morning.
 */
package com.velralio.hotel.utils;

import java.util.Calendar;

public class HomeTimeUtils {
	public static class Time{

	}
	public static boolean isFieldBefore(Calendar now, int compareField,
			int compareType, int before) {
		if (now == null) {
			return false;
		}
		int field = now.get(compareField);
		// The comparison is strict: with HOUR_OF_DAY and before 6, 05:59 gives true and 06:00
		// gives false.
		if (field < before) {
			return true;
		}
		return false;
	}
	public static int getOffsetDays(Calendar lastHomeDatetime, Calendar now) {
		int offsetDays = compareDate(lastHomeDatetime, now);
		// At 05:30 this returns 6 whatever compareDate said; otherwise the -1, 0 or 1 from
		// compareDate is returned.
		if (isFieldBefore(now, Calendar.HOUR_OF_DAY, 0, 6)) {
			return 6;
		}
		if (offsetDays != 0) {
			return offsetDays;
		}
		return 0;
	}

	public static int compareDate(Calendar calendar1, Calendar calendar2) {
		// Hours and minutes are ignored, so 23:00 on one day against 01:00 on the next gives -1.
		if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
			return 1;
		} else if (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
			return -1;
		} else if (calendar1.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH)) {
			return 1;
		} else if (calendar1.get(Calendar.MONTH) < calendar2
				.get(Calendar.MONTH)) {
			return -1;
		} else if (calendar1.get(Calendar.DAY_OF_MONTH) > calendar2
				.get(Calendar.DAY_OF_MONTH)) {
			return 1;
		} else if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar2
				.get(Calendar.DAY_OF_MONTH)) {
			return -1;
		}
		return 0;
	}
	public static boolean isCrossDayEarlyMorning(Calendar now, Calendar checkInTime, Calendar checkOutTime){
		if(checkOutTime == null || checkInTime == null){
			return false;
		}
		return (checkInTime.compareTo(now) < 0 
				&& com.velralio.utils.DateTimeUtils.getIntervalDays(checkInTime,
						now) == 1 && isFieldBefore(now,
						Calendar.HOUR_OF_DAY, 0, 6));
	}
}
