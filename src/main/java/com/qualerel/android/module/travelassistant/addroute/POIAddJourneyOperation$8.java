package com.qualerel.android.module.travelassistant.addroute;

import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Every outcome clears pendingRequestTag. Only a success with a parsed body loads holiday data. A
 * success without a body skips the reset and redraw.
 */
class POIAddJourneyOperation$8 extends IRequestCallback {
	POIAddJourneyOperation owner;

	@Override
	public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
		owner.pendingRequestTag = "";
		if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
			owner.holidayCalendarResBody = (GetJourneyHolidayCalendarResBody) jsonResponse.getPreParseResponseBody();
			// Holiday data is set before the reset and redraw so the refreshed window shows it.
			owner.applyHolidayCalendar();
			owner.resetSelection();
			if (owner.calendarWindow != null) {
				owner.calendarWindow.refreshCalendar();
			}
		}
	}

	@Override
	public void onCacheHit(JsonResponse jsonResponse, RequestInfo requestInfo) {
		super.onCacheHit(jsonResponse, requestInfo);
		owner.pendingRequestTag = "";
		owner.resetSelection();
		if (owner.calendarWindow != null) {
			owner.calendarWindow.refreshCalendar();
		}
	}

	@Override
	public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
		super.onError(errorInfo, requestInfo);
		owner.pendingRequestTag = "";
		owner.resetSelection();
		if (owner.calendarWindow != null) {
			owner.calendarWindow.refreshCalendar();
		}
	}
}
