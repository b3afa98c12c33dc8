/*
 * Loads the list of statutory holiday and work-day entries in up to three steps. It first tries an
 * in-memory static result, then an encrypted preference cache younger than 24 hours, then a
 * network request for the current year and month. Data from any of these sources passes through
 * parseCalendarData, which zero-pads each day string, stores the result in the static field and
 * hands the list to the caller's callback. Only network responses are written back to preferences,
 * together with the time they were stored, which the freshness check reads. If the request fails,
 * the cached response is used whatever its age.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.List;

@NBSInstrumented
public class CalendarHttpUtil {

    /**
     * volatile so that getInstance's double-checked locking never hands out a partly built
     * instance.
     */
    private static volatile CalendarHttpUtil instance;

    /**
     * Preference key holding the time in milliseconds when the last network response was cached;
     * the 24-hour freshness check reads it.
     */
    private String cacheKey = "CalendarKey";

    /**
     * onSuccess2 receives the parsed entry list; onError receives a message string.
     */
    public interface ReponseCallBack<E> {
        public void onSuccess2(List<E> necessaryDataStructure);

        public void onError(String str);
    }

    /**
     * Static, so it is shared by all callers; once filled, loadCalendarInfo answers from it
     * without checking its age.
     */
    private static GetStatutoryHoliday statutoryHoliday;

    public static CalendarHttpUtil getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            // 同步块，线程安全的创建实例
            synchronized (CalendarHttpUtil.class) {
                // 再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    instance = new CalendarHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The callback may run at once (from memory or cache) or later from the request callback.
     */
    public void loadCalendarInfo(Context context, final ReponseCallBack callback) {
        /** 初始化存储类 */
        BasePrefUtil.init();
        // An empty list counts as no data and falls through to the cache or the network.
        if (statutoryHoliday != null && statutoryHoliday.data != null && statutoryHoliday.data.size() > 0) {
            callback.onSuccess2(statutoryHoliday.data);
        } else {
            // With no stored timestamp the default is 0, so the age test below fails and the
            // network path is taken.
            long cacheValue = BasePrefUtil.getValueOrDefault(cacheKey, 0L);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int; a cache exactly that old
            // or older is treated as stale.
            if (!TextUtils.isEmpty(BasePrefUtil.getEncrypted("SP_CALENDARS")) && (System.currentTimeMillis() - cacheValue) < (24 * 60 * 60 * 1000)) {
                // If parsing throws here, the cache is removed and the callback is not called in
                // this branch.
                try {
                    // 将缓存数据取出来，解析到实体类
                    parseCalendarData(BasePrefUtil.getEncrypted("SP_CALENDARS"), callback, 0);
                } catch (Exception e) {
                    // 缓存有问题，remove
                    BasePrefUtil.remove("SP_CALENDARS");
                    e.printStackTrace();
                }
            } else {
                Calendar calendar = CalendarUtils.toCalendar(CalendarUtils.getNowDate());
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("year", calendar.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so the third month is sent as 3.
                jsonParam.put("month", calendar.get(Calendar.MONTH) + 1);

                BaseRequest baseRequest = new BaseRequest<>();
                baseRequest.setJsonParam(jsonParam);
                baseRequest.setHusky(CalendarAPI.getCalendarInfoList);
                BaseRemoteService.sendRequest(baseRequest, new ResponseCallBack<BaseResponse>() {
                    @Override
                    public void onError(String error) {
                        // Falls back to the cached response whatever its age; the error reaches
                        // the caller only when no cache exists.
                        if (!TextUtils.isEmpty(BasePrefUtil.getEncrypted("SP_CALENDARS"))) {
                            try {
                                // 将缓存数据取出来，解析到实体类
                                parseCalendarData(BasePrefUtil.getEncrypted("SP_CALENDARS"), callback, 0);
                            } catch (Exception e) {
                                // 缓存有问题，remove
                                BasePrefUtil.remove("SP_CALENDARS");
                                e.printStackTrace();
                            }
                        } else {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // isNet 1 marks this response as coming from the network, so it gets
                        // persisted.
                        parseCalendarData(response.getRespContent(), callback, 1);
                    }
                });
            }
        }
    }

    /**
     * isNet is 1 for a network response and 0 for a cached one; only 1 causes the response to be
     * written to preferences.
     */
    private void parseCalendarData(String response, ReponseCallBack callback, int isNet) {
        Gson gson = new Gson();
        // 结果实体类用于接收成功时后台返回的数据
        GetStatutoryHoliday statutoryHolidayResult = NBSGsonInstrumentation.fromJson(gson, response, GetStatutoryHoliday.class);
        if (statutoryHolidayResult != null && statutoryHolidayResult.data != null) {
            for (int i = 0; i < statutoryHolidayResult.data.size(); i++) {
                // Pads month and day to two digits, so a day whose month is 1 and day is 5 becomes
                // year-01-05; Integer.parseInt throws on a non-numeric part.
                String[] strings = statutoryHolidayResult.data.get(i).day.split("-");
                StringBuilder builderTime = new StringBuilder();
                // With fewer than three parts the builder stays empty, so the day becomes an empty
                // string.
                if (strings.length >= 3) {
                    builderTime.append(strings[0]).append("-");
                    String month = String.format("%02d", Integer.parseInt(strings[1]));
                    String day = String.format("%02d", Integer.parseInt(strings[2]));
                    builderTime.append(month).append("-").append(day);
                }
                statutoryHolidayResult.data.get(i).day = builderTime.toString();
            }
            // The static field is replaced before the callback runs, so a callback that calls
            // loadCalendarInfo again gets the new data.
            statutoryHoliday = statutoryHolidayResult;
            callback.onSuccess2(statutoryHoliday.data);
            if (statutoryHoliday != null && statutoryHoliday.data != null && statutoryHoliday.data.size() > 0 && isNet == 1) {
                // The raw response is cached, not the padded data, so cached data is padded again
                // each time it is read.
                BasePrefUtil.putEncrypted("SP_CALENDARS", response);
                BasePrefUtil.putEncryptedObject(cacheKey, System.currentTimeMillis());
            }
        } else {
            // Reached when the JSON parses to null or has no data list.
            callback.onError("calendar data is empty");
        }
    }
}
