/*
 * Fetches the current time and hour offset for a region id from the sugMapping endpoint, then
 * builds calendar and date-range helpers from that time. fetchTimeZone or fetchTimeZoneWithFlag
 * stores the callback and origin id, resets the offset and zone, and sends the request. The
 * response handlers update currentTime, timeZoneHour and timeZoneId, then report them through
 * IAcquireLocalTime. On success the server time is shifted by the offset minus eight hours and
 * read in GMT+8, so calendars show the region's wall clock. The origin id saved in shared
 * preferences is compared later to decide whether dates need clamping.
 */
package com.velralio.hotel.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.SugMapping;
import com.velralio.hotel.entity.TimeZoneResp;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.utils.HotelMergeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 获取时区
 */
public class IHotelTimeZoneService implements IResponseCallback {
    /**
     * Set by each fetch call; the cancel, error, timeout and post handlers invoke it with the
     * values held at that moment.
     */
    private IAcquireLocalTime callback;
    /**
     * Region id of the latest fetch; it is saved with a successful result and compared with the
     * stored id by isTimeZoneChanged.
     */
    private String originId;
    /**
     * Region clock in milliseconds after the offset shift; it starts at device time, and a value
     * of 0 makes isAvailable false and sends the calendar helpers to their device-time fallbacks.
     */
    public long currentTime = System.currentTimeMillis();
    /**
     * Hour offset as a string, such as "8" or "9", taken from the response's timeZone, or "8" when
     * that is empty.
     */
    private String timeZoneHour = "8";
    /**
     * Zone used to read currentTime; a successful response sets it to GMT+8 because currentTime
     * has already been shifted to the region's wall clock.
     */
    public String timeZoneId = "GMT+8";
    /**
     * Text holding "%%%%" for the local date and "$$$$" for the previous day, filled in by
     * getDateRangeText.
     */
    private String dateTemplate;
    /**
     * Start of the request, used only for the elapsed-time log in onTaskPost.
     */
    private long requestStartTime = 0;

    private Context context;

    /**
     * The context is used for shared preferences and, in requestTimeZoneWithTag, to resolve the
     * activity that sends the request.
     */
    public IHotelTimeZoneService(Context context) {
        this.context = context;
    }

    /**
     * Receives the shifted currentTime and the hour offset string when a fetch ends, whether it
     * succeeded, failed, was cancelled or timed out.
     */
    public interface IAcquireLocalTime {
        public void onLocalTimeAcquired(long currentTime, String timeZoneHour);
    }

    /**
     * 请求 originId 对应地区的时间
     *
     * @param originId 地区 id
     */
    private void requestTimeZone(String originId) {
        SugMapping sugMapping = new SugMapping();
        // In global mode the request carries one region item whose origin and region ids are both
        // the given id; otherwise no mapping list is sent.
        if (HotelMergeUtils.isGlobal) {
            List<SugMapping.MappingItem> mappingList = new ArrayList<>();
            SugMapping.MappingItem item = new SugMapping.MappingItem();
            item.originId = originId;
            item.type = "region";
            item.regionId = originId;
            item.flag = "0";
            item.domesticGAT = false;
            mappingList.add(item);
            sugMapping.mappingList = mappingList;
        } else {
            sugMapping.mappingList = null;
        }
        sugMapping.setBeanClass(StringResponse.class);
        sugMapping.setHusky(HotelAPI.sugMapping);
        sugMapping.addHeader(ShuntConstant.appFromKey, ShuntConstant.defaultShuntValue);
        // This instance is registered as the callback, so the result arrives in onTaskPost or in
        // the failure handlers.
        RequestExecutor.execute(sugMapping, this).setFlag(false);
    }

    /**
     * True only when both the stored origin id and the current one are non-empty and differ; a
     * first fetch with nothing stored counts as unchanged.
     */
    private boolean isTimeZoneChanged() {
        String findTimeZoneId = SharedPreferencesUtils.getTimeZoneOriginId(context);
        if (!TextUtils.isEmpty(findTimeZoneId) && !TextUtils.isEmpty(originId)) {
            return !TextUtils.equals(findTimeZoneId, originId);
        } else {
            return false;
        }
    }

    /**
     * 获取地区的时间，结果通过 callback 回调
     *
     * @param originId 地区 id
     */
    public void fetchTimeZone(IAcquireLocalTime callback, String originId) {
        requestStartTime = System.currentTimeMillis();
        this.originId = originId;
        this.callback = callback;
        // Reset before each request so a failure callback does not report the previous region's
        // offset; currentTime is not reset and keeps its last value.
        timeZoneHour = "8";
        timeZoneId = CalendarUtils.getTimeZoneName();
        requestTimeZone(originId);
    }

    /**
     * 带 tag 的请求，通过当前 Activity 发出
     *
     * @param originId 地区 id
     */
    private void requestTimeZoneWithTag(String originId, boolean tag) {
        SugMapping sugMapping = new SugMapping();
        if (HotelMergeUtils.isGlobal) {
            List<SugMapping.MappingItem> mappingList = new ArrayList<>();
            SugMapping.MappingItem item = new SugMapping.MappingItem();
            item.originId = originId;
            item.type = "region";
            item.regionId = originId;
            item.flag = "0";
            item.domesticGAT = false;
            mappingList.add(item);
            sugMapping.mappingList = mappingList;
        } else {
            sugMapping.mappingList = null;
        }
        sugMapping.setBeanClass(StringResponse.class);
        sugMapping.setHusky(HotelAPI.sugMapping);
        sugMapping.addHeader(ShuntConstant.appFromKey, ShuntConstant.defaultShuntValue);
        // This variant adds tag 93 and an empty JSON body and sends through the activity's
        // sendRequest instead of RequestExecutor; the activity resolved from context must be a
        // BaseVolleyActivity, or the cast throws.
        sugMapping.setTag(93);
        sugMapping.setJsonParam(new JSONObject());
        ((BaseVolleyActivity) (HotelUtils.getActivityFromContext(context))).sendRequest(sugMapping, HotelAPI.sugMapping, StringResponse.class, false, true);
    }

    /**
     * Same reset as fetchTimeZone, then sends through the activity-based request path.
     */
    public void fetchTimeZoneWithFlag(IAcquireLocalTime callback, String originId, boolean flag) {
        requestStartTime = System.currentTimeMillis();
        this.originId = originId;
        this.callback = callback;
        timeZoneHour = "8";
        timeZoneId = CalendarUtils.getTimeZoneName();
        requestTimeZoneWithTag(originId, flag);
    }

    // 按目标时区与东八区的小时差平移时间
    private long adjustToZoneOffset(long originTime, String hour) {
        // The shift is measured from UTC+8: for timeZone "9" the time moves forward one hour
        // (3,600,000 ms), and for "7" it moves back one hour.
        int mins = HotelUtils.toIntOrDefault((Object) hour, 0) - 8;
        return originTime + mins * 3600 * 1000;
    }

    /**
     * An empty zone id falls back to CalendarUtils.getDayStartNow(); otherwise the instant is
     * viewed in the named zone.
     */
    private Calendar getCalendarInZone(long time, String timeZoneId) {
        if (TextUtils.isEmpty(timeZoneId)) {
            return CalendarUtils.getDayStartNow();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public boolean isAvailable() {
        return currentTime != 0;
    }

    /**
     * With currentTime 0 this returns the device calendar; otherwise it returns currentTime read
     * in timeZoneId.
     */
    public Calendar getLocalCalendar() {
        if (currentTime == 0) {
            return Calendar.getInstance();
        } else {
            return CalendarUtils.getCalendarAt(currentTime, timeZoneId);
        }
    }

    /**
     * Returns the local date moved one day forward, built from device time when currentTime is 0.
     */
    public Calendar getYesterdayCalendar() {
        if (currentTime == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            return calendar;
        } else {
            Calendar calendar = CalendarUtils.getCalendarAt(currentTime, timeZoneId);
            calendar.add(Calendar.DATE, 1);
            return calendar;
        }
    }

    /**
     * Local date plus two days, built from device time when currentTime is 0.
     */
    public Calendar getDayAfterTomorrowCalendar() {
        if (currentTime == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 2);
            return calendar;
        } else {
            Calendar calendar = CalendarUtils.getCalendarAt(currentTime, timeZoneId);
            calendar.add(Calendar.DATE, 2);
            return calendar;
        }
    }

    public void setDateTemplate(String template) {
        dateTemplate = template;
    }

    private boolean isEnabled() {
        return true;
    }

    /**
     * True for hours 0 through 5 in the given zone; for example, 05:59 counts as early morning and
     * 06:00 does not.
     */
    public boolean isEarlyMorning(long time, String timeZoneId) {
        int currentHour = getCalendarInZone(time, timeZoneId).get(Calendar.HOUR_OF_DAY);
        return currentHour < 6;
    }

    /**
     * One day before the local date; with currentTime 0 it delegates to
     * CalendarUtils.getYesterdayCalendar().
     */
    public Calendar getPreviousDayCalendar() {
        if (currentTime == 0) {
            return CalendarUtils.getYesterdayCalendar();
        } else {
            Calendar calendar = CalendarUtils.getCalendarAt(currentTime, timeZoneId);
            calendar.add(Calendar.DATE, -1);
            return calendar;
        }
    }

    /**
     * Calendar months are zero-based, hence the +1: a local date of 5 March becomes "3月5日". An
     * unset template yields an empty string, which isDateAvailable treats as unavailable.
     */
    public String getDateRangeText() {
        if (TextUtils.isEmpty(dateTemplate)) {
            return "";
        } else {
            Calendar localCalendar = getLocalCalendar();
            Calendar yesterdayCalendar = getPreviousDayCalendar();
            String todayText = (localCalendar.get(Calendar.MONTH) + 1 + "月" + localCalendar.get(Calendar.DAY_OF_MONTH) + "日");
            String yesterdayText = (yesterdayCalendar.get(Calendar.MONTH) + 1 + "月" + yesterdayCalendar.get(Calendar.DAY_OF_MONTH) + "日");
            return dateTemplate.replace("%%%%", todayText).replace("$$$$", yesterdayText);
        }
    }


    /**
     * False when currentTime is 0; otherwise checks the hour of currentTime in timeZoneId.
     */
    public boolean isCurrentEarlyMorning() {
        if (currentTime == 0) {
            return false;
        } else {
            return isEarlyMorning(currentTime, timeZoneId);
        }
    }

    /**
     * A date is replaced by the local calendar only when the region changed and its signed day
     * difference against the local day is negative; otherwise the input comes back unchanged.
     */
    public Calendar clampToLocalStart(Calendar date) {
        if (currentTime == 0) {
            return date;
        }
        if (isTimeZoneChanged() && CalendarUtils.getSignedDayDifference(date, getLocalCalendar()) < 0) {
            return getLocalCalendar();
        } else {
            return date;
        }
    }

    public Calendar getDefaultStartDate() {
        if (currentTime == 0) {
            return Calendar.getInstance();
        } else {
            Calendar calendar = CalendarUtils.getCalendarAt(currentTime, timeZoneId);
            Log.e("dd-----", "getLocalStartDate " + DateTimeUtils.formatDateTime(calendar));
            return calendar;
        }
    }

    /**
     * When the region changed and the end's signed day difference against the start is zero or
     * below, the end becomes start plus one day; failing that, the same test against the local day
     * yields local plus one day. Cloning leaves the caller's startDate unmodified.
     */
    public Calendar adjustDateRange(Calendar startDate, Calendar endDate) {
        if (currentTime == 0) {
            return endDate;
        }
        if (isTimeZoneChanged() && (CalendarUtils.getSignedDayDifference(endDate, startDate) < 0 || CalendarUtils.getSignedDayDifference(endDate, startDate) == 0)) {
            Calendar endDate2 = (Calendar) startDate.clone();
            endDate2.add(Calendar.DATE, 1);
            return endDate2;
        } else if (isTimeZoneChanged() && (CalendarUtils.getSignedDayDifference(endDate, getLocalCalendar()) < 0 || CalendarUtils.getSignedDayDifference(endDate, getLocalCalendar()) == 0)) {
            Calendar endDate3 = (Calendar) getLocalCalendar().clone();
            endDate3.add(Calendar.DATE, 1);
            return endDate3;
        } else {
            return endDate;
        }
    }

    /**
     * Four conditions must all hold: an early-morning hour in the region, the isEnabled gate
     * (which returns true), the date matching the previous local day, and non-empty range text.
     */
    public boolean isDateAvailable(Calendar date) {
        return isEarlyMorning(currentTime, timeZoneId) && isEnabled()
                && CalendarUtils.getSignedDayDifference(date, getPreviousDayCalendar()) == 0
                && !TextUtils.isEmpty(getDateRangeText());
    }

    /**
     * Cancellation still notifies the caller, with currentTime and the reset offset as they stand.
     */
    @Override
    public void onTaskCancel(ElongRequest elongRequest) {
        if (callback != null) {
            callback.onLocalTimeAcquired(currentTime, timeZoneHour);
        }
    }

    @Override
    public void onTaskDoing(ElongRequest elongRequest) {

    }

    /**
     * Network errors report the held values and leave shared preferences untouched.
     */
    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
        if (callback != null) {
            callback.onLocalTimeAcquired(currentTime, timeZoneHour);
        }
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        boolean notified = false;
        try {
            // The raw string is parsed once for the IsError flag and again into TimeZoneResp.
            JSONObject jsonObject = JSON.parseObject(iResponse.toString());
            boolean isError = jsonObject.getBooleanValue("IsError");
            if (!isError) {
                TimeZoneResp timeZoneResp = JSON.parseObject(iResponse.toString(), TimeZoneResp.class);
                // currentTime is shifted to region wall time below, so it is read in GMT+8; with
                // timeZone "9" the server time moves ahead one hour, and reading it in GMT+8 then
                // shows the GMT+9 clock.
                timeZoneId = "GMT+8";
                if (timeZoneResp != null && timeZoneResp.mappingMap != null) {
                    TimeZoneResp.MappingResult mappingResult = timeZoneResp.mappingMap.get("region");
                    if (mappingResult != null) {
                        // A zero server time falls back to device time before the shift.
                        currentTime = mappingResult.currentTime != 0 ? mappingResult.currentTime : System.currentTimeMillis();
                        timeZoneHour = TextUtils.isEmpty(mappingResult.timeZone) ? "8" : mappingResult.timeZone;

                        currentTime = adjustToZoneOffset(currentTime, timeZoneHour);


                    } else {
                        // Without a region entry, device time is used and no shift is applied; if
                        // mappingMap itself is missing, currentTime keeps its previous value.
                        currentTime = System.currentTimeMillis();
                    }
                }

                // Set before the call so the catch block does not notify a second time if saving
                // throws.
                notified = true;
                callback.onLocalTimeAcquired(currentTime, timeZoneHour);
                // The originId saved here is what isTimeZoneChanged later compares against.
                SharedPreferencesUtils.saveTimeZone(context, originId, currentTime, timeZoneHour);
            } else {
                // A server-reported error falls back to the device zone and time and clears the
                // stored region.
                timeZoneId = CalendarUtils.getTimeZoneName();
                currentTime = System.currentTimeMillis();
                notified = true;
                callback.onLocalTimeAcquired(currentTime, timeZoneHour);
                SharedPreferencesUtils.clearTimeZone(context);
            }
            long endRequestTime = System.currentTimeMillis();
            Log.e("dd---", " executeGetTimeZoneTask spend  ===== " + (endRequestTime - requestStartTime));
        } catch (Exception e) {
            // Parse failures are printed, and the callback reports the values currently held
            // unless it was already invoked.
            e.printStackTrace();
            if (!notified && callback != null) {
                callback.onLocalTimeAcquired(currentTime, timeZoneHour);
            }
        }
    }

    @Override
    public void onTaskReady(ElongRequest elongRequest) {
    }

    /**
     * A timeout also reports the held values, so the caller still gets a result.
     */
    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        if (callback != null) {
            callback.onLocalTimeAcquired(currentTime, timeZoneHour);
        }
    }
}
