/*
 * A response body type with no fields and only a public no-argument constructor.
 */
package com.velralio.hotel.tchotel.homepage.entity;

import java.util.ArrayList;

/**
 * 旅行日历返回entity
 */
public class GetJourneyHolidayCalendarResBody {
	public GetJourneyHolidayCalendarResBody() {
		new ArrayList<Object>();
	}
}
