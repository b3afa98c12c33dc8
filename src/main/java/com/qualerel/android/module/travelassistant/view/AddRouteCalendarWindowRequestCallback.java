/*
 * Receives the result of the holiday calendar request for the add-route window. On success it
 * stores the parsed body on the window and loads its holidays. On success, cache hit and error
 * alike, it then moves the calendar view back to the first month, resets the calendar manager and
 * redraws the week window, provided that window exists.
 */
package com.qualerel.android.module.travelassistant.view;

import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

class AddRouteCalendarWindowRequestCallback extends IRequestCallback {
    AddRouteCalendarWindow calendarWindow;

    @Override
    public void onSuccess(JsonResponse response, RequestInfo info) {
        // A missing or unparsed body returns early, so the previous holiday data and the current
        // calendar position stay as they were.
        if (response == null || response.getPreParseResponseBody() == null) {
            return;
        }
        calendarWindow.holidayResBody = (GetJourneyHolidayCalendarResBody) response.getPreParseResponseBody();
        calendarWindow.loadHolidays();
        if (calendarWindow.weekCalendarWindow != null) {
            if (calendarWindow.weekCalendarWindow.getCalendarView() != null) {
                calendarWindow.weekCalendarWindow.getCalendarView().setCurrentMonthIndex(0);
            }
            calendarWindow.calendarManager.reset();
            calendarWindow.weekCalendarWindow.refresh();
        }
    }

    @Override
    public void onCacheHit(JsonResponse response, RequestInfo info) {
        // Nothing from the cached response is stored by this class; only the base handling runs
        // before the view is reset.
        super.onCacheHit(response, info);
        if (calendarWindow.weekCalendarWindow != null) {
            if (calendarWindow.weekCalendarWindow.getCalendarView() != null) {
                calendarWindow.weekCalendarWindow.getCalendarView().setCurrentMonthIndex(0);
            }
            calendarWindow.calendarManager.reset();
            calendarWindow.weekCalendarWindow.refresh();
        }
    }

    @Override
    public void onError(ErrorInfo info, RequestInfo info1) {
        super.onError(info, info1);
        if (calendarWindow.weekCalendarWindow != null) {
            if (calendarWindow.weekCalendarWindow.getCalendarView() != null) {
                calendarWindow.weekCalendarWindow.getCalendarView().setCurrentMonthIndex(0);
            }
            calendarWindow.calendarManager.reset();
            calendarWindow.weekCalendarWindow.refresh();
        }
    }
}
