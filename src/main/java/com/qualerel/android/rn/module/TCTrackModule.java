/*
 * Exposes a React Native module named TCTrack that forwards analytics from JavaScript to Track,
 * TraceClient monitors and TrendClient commands. Most methods read string fields from the incoming
 * ReadableMap and pass them on unchanged. Several need a current Activity and return without
 * reporting when it is null. Methods that take a Callback answer with a JSON string holding a
 * status of "0" or "1". trendLoad pairs with a start record kept in TimeMap under the project id,
 * taking it out to compute the load duration.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.TrendRNLoad;
import com.qualerel.android.module.trend.TrendRNPageLoad;
import com.qualerel.android.rn.utils.SimUtil;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.component.TimeMap;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class TCTrackModule extends ReactContextBaseJavaModule {

    public TCTrackModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TCTrack";
    }

    /**
     * RN界面销毁通知
     */
    @ReactMethod
    public void rnPageDismiss(ReadableMap map) {
        // Only logs the page name; nothing is reported.
        String pageName = map.getString("pageName");
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.rnPageDismiss()-------pageName = " + pageName);
    }

    /**
     * 上传详细事件数据,事件统计
     */
    @ReactMethod
    public void track(ReadableMap map) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.track()-------");
        String category = map.getString("category");
        String action = map.getString("action");
        String label = map.getString("label");
        String value = map.getString("value");
        boolean hasPageName = map.hasKey("pageName");
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // With pageName present, the event is sent under that name through trackEventShort;
        // otherwise trackActivityDetail receives the current Activity instead.
        if (hasPageName) {
            String pageName = map.getString("pageName");
            Track.getInstance(currentActivity).trackEventShort(pageName, category, action, label, value);
        } else {
            Track.getInstance(currentActivity).trackActivityDetail(currentActivity, category, action, label, value);
        }
    }

    /**
     * 上传实时事件详情
     */
    @ReactMethod
    public void trackInfo(ReadableMap map, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.trackInfo()-------");
        Activity currentActivity = getCurrentActivity();
        // With no Activity the method returns without invoking callback, so the JS side gets no
        // answer.
        if (currentActivity == null) {
            return;
        }
        String trackName = map.getString("typeName");
        // Only typeName exception is reported, as an ExceptionMonitor entry whose data is the
        // trackInfo sub-map serialised to JSON; other type names skip reporting but still receive
        // status 0.
        if (TextUtils.equals("exception", trackName)) {
            ReadableMap trackInfoMap = map.getMap("trackInfo");
            TraceClient.getMonitor(ExceptionMonitor.class)
                    .setLevel(map.getString("level"))
                    .setModuleName(map.getString("moduleName"))
                    .setData(JsonHelper.getInstance().toJson(trackInfoMap.toHashMap()))
                    .setNetworkType(NetworkTypeUtil.getNetworkType(currentActivity))
                    .report();
        } // 其他自行支持


        // Status is 0 here whether or not anything was reported.
        Map resultMap = new HashMap();
        resultMap.put("status", "0");
        String json = JsonHelper.getInstance().toJson(resultMap);
        callback.invoke(json);
    }

    /**
     * 批量上传实时日志
     */
    @ReactMethod
    public void trackList(ReadableMap map, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.trackList()-------");
        Activity currentActivity = getCurrentActivity();
        Map resultMap = new HashMap();
        // An exception while reading or converting the list, or from uploadEvents, is caught and
        // answered with status 0, so callback is still invoked.
        try {
            ReadableArray trackList = map.getArray("trackInfo");
            ArrayList<Object> list = trackList.toArrayList();
            // A null Activity or an empty list answers without uploading; for example, an empty
            // trackInfo array gives {"status":"0"}.
            if (currentActivity == null || ListUtils.isEmpty(list)) {
                resultMap.put("status", "0");
                callback.invoke(JsonHelper.getInstance().toJson(resultMap));
                return;
            }
            // The list is round-tripped through JSON text to build the org.json JSONArray that
            // uploadEvents takes.
            JSONArray jsonArray = new JSONArray(JsonHelper.getInstance().toJson(list));
            Track.getInstance(currentActivity).uploadEvents(jsonArray);
            resultMap.put("status", "1");
        } catch (Exception e) {
            resultMap.put("status", "0");
        }
        callback.invoke(JsonHelper.getInstance().toJson(resultMap));
    }

    /**
     * 页面切页统计
     */
    @ReactMethod
    public void trackPageName(ReadableMap map) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.trackPageName()-------");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        String pageName = map.getString("pageName");
        // Each page switch is recorded twice: as a Track page entry and as a PageAccessMonitor
        // entry of type page-rn, with error type and code both 0.
        Track.getInstance(activity).trackPageExtra(pageName, null);
        TraceClient.getMonitor(PageAccessMonitor.class)
                .setType("page-rn")
                .setPageName(pageName)
                .setErrorType("0")
                .setCode("0")
                .setNetworkType(NetworkTypeUtil.getNetworkType(activity))
                .report();
    }

    @ReactMethod
    public void trackResource(ReadableMap map, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.trackResource()-------");
        Activity activity = getCurrentActivity();
        Map resultMap = new HashMap();
        // The same status-0 JSON answers both the null-Activity path and the normal path.
        resultMap.put("status", "0");
        String json = JsonHelper.getInstance().toJson(resultMap);
        if (activity == null) {
            callback.invoke(json);
            return;
        }
        String category = map.getString("category");
        String type = map.getString("type");
        String resourceId = map.getString("resourceId");

        // An empty or missing category skips tracking; desc is read only when category is present.
        if (!TextUtils.isEmpty(category)) {
            String desc = map.getString("desc");
            Track.getInstance(activity).trackPageWithLabel(category, type, resourceId, desc);
        }
        callback.invoke(json);
    }

    @ReactMethod
    public void trendLoad(ReadableMap map) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.trendLoad()-------");

        long now_time = System.currentTimeMillis();
        String sim = SimUtil.getSimInfo(getReactApplicationContext());
        String projectId = map.getString("projectId");
        String type = map.getString("type");//业务线
        String code = map.getString("code");//结果代码
        // projectId is parsed to the int key under which TimeMap holds the start record for this
        // load.
        int key = StringConversionUtil.parseDoubleToInt(projectId);
        TimeMap.TimeData circle_data = TimeMap.getInstance().takeTimeData(key);
        long time_range = 0L;//耗时
        String loadType = "0";
        // Without a stored record the duration stays 0 and loadType stays 0. Example: a timestamp
        // of 1000 and a now_time of 1450 give a time_range of 450, and a persistent record sets
        // loadType to 1.
        if (circle_data != null) {
            long timestamp = Long.valueOf(circle_data.timestamp);
            time_range = now_time - timestamp;
            boolean persistent = circle_data.persistent;
            if (persistent) {
                loadType = "1";
            }
        }
        // A stored timestamp later than now would give a negative duration, so it is clamped to 0.
        if (time_range < 0) {
            time_range = 0L;
        }

        // appId and buildType are fixed at 1, and time_range is sent as decimal text.
        TrendClient.newCommand(TrendRNLoad.class)
                .projectId(projectId)//项目名称
                .type(type)
                .appId("1")
                .code(code)//结果代码
                .loadType(loadType)//加载类型
                .time_range(time_range + "")//耗时
                .buildType("1")//构建类型
                .operator(sim)//运营商
                .post();
    }

    @ReactMethod
    public void trendPageLoad(ReadableMap map) {
        LogUtil.logError(RNBridgeLog.TAG, "TCTrackModule.trendPageLoad()-------");
        // All fields are passed through as strings with no Activity check; time_range here comes
        // from JS instead of being measured.
        String projectId = map.getString("projectId");
        String pageName = map.getString("page_name");
        String timeRange = map.getString("time_range");
        String type = map.getString("type");
        String resultType = map.getString("result_type");
        TrendClient.newCommand(TrendRNPageLoad.class)
                .projectId(projectId)
                .pageName(pageName)
                .time_range(timeRange)
                .type(type)
                .resultType(resultType)
                .post();
    }
}
