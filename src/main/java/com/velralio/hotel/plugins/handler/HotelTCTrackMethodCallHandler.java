/*
 * Handles tracking calls from Flutter. "recordTCTrack" forwards event fields to HotelTCTrackTools,
 * choosing the method by the action type, and "hotelRenderTrack" turns three timestamps into a
 * first-render report and a second-render report. Neither path answers the result; dispatchCall
 * only returns true to mark the call as handled and false for any other method.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelRenderOption;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class HotelTCTrackMethodCallHandler extends HotelMethodCallHandler {

    /**
     * Used as the context for every tracking call; a null activity makes recordTrack skip the
     * event.
     */
    private Activity currentActivity;

    public HotelTCTrackMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        super(methodChannel, binding, activity);
        currentActivity = activity;
    }

    @Override
    public boolean dispatchCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        boolean handleState = false;
        switch (call.method) {
            case "recordTCTrack":
                handleState = true;
                recordTrack(call);
                break;
            case "hotelRenderTrack":
                handleState = true;
                reportRenderTime(call);
                break;
            default:
                handleState = false;
                break;
        }
        return handleState;
    }

    private void reportRenderTime(MethodCall call) {
        String pageName = call.argument("pageName");
        // The three timestamps are unboxed to long, so a missing argument throws here.
        long start = call.argument("start");
        long firstRender = call.argument("first_render_time");
        long tti = call.argument("tti_time");

        HotelRenderOption option = new HotelRenderOption();
        // apptype is 2 in the global environment and 1 otherwise; the second report computes it
        // the same way.
        option.apptype = HotelUtils.isGlobalEnvironment(currentActivity) ? 2 : 1;
        option.pageName =pageName;
        option.startTime = start;
        option.endTime = firstRender;
        // For example, start 1000 and first_render_time 1800 give a totalTime of 800.
        option.totalTime = option.endTime - option.startTime;
        HotelAPMTrackUtil.trackFirstRender(option);

        // The second report shares the same start but ends at tti_time, e.g. tti 2500 gives 1500.
        HotelRenderOption renderOption = new HotelRenderOption();
        renderOption.apptype = HotelUtils.isGlobalEnvironment(currentActivity) ? 2 : 1;
        renderOption.pageName =pageName;
        renderOption.startTime = start;
        renderOption.endTime = tti;
        renderOption.totalTime = renderOption.endTime - renderOption.startTime;
        HotelAPMTrackUtil.trackSecondRender(renderOption);

        Log.e("dbw"," 渲染时间--" + option.totalTime + " TTI时间--" + renderOption.totalTime);

    }

    private void recordTrack(MethodCall call) {
        String type = call.argument("action");
        // An event with no action, or arriving without an activity, is dropped before any other
        // argument is read.
        if (currentActivity == null || HotelUtils.isEmpty((Object) type)) return;

        String category = call.argument("category");
        String label = call.argument("label");
        String value = call.argument("value");
        // isConvertMvt is optional and stays false when absent.
        boolean isConvertMvt = false;
        if (call.argument("isConvertMvt") != null) {
            isConvertMvt = call.argument("isConvertMvt");
        }

        String resourceId = call.argument("resourceId");
        String resourceName = call.argument("resourceName");
        String cityName = call.argument("cityName");
        String leadLabel = call.argument("leadlabel");
        String ch = call.argument("ch");
        String orderId = call.argument("orderId");
        String rCityId = call.argument("rCityId");

        // Action names are compared case-sensitively, and any action other than these four is
        // ignored. The positional argument order differs per method: click passes resourceId first
        // and category later, and info passes resourceId second.
        if (type.equals("show")) {
            HotelTCTrackTools.trackShow(currentActivity, category, null, null, resourceName, null, orderId, label, leadLabel,
                    null, null, value, cityName, resourceId, ch,isConvertMvt, rCityId);
        } else if (type.equals("view")) {
            HotelTCTrackTools.trackView(currentActivity, category, null, null, resourceName, null, orderId, label, leadLabel,
                    null, null, value, cityName, resourceId, ch, isConvertMvt,rCityId);
        } else if (type.equals("click")) {
            HotelTCTrackTools.trackClick(currentActivity, resourceId, null, null, null, null, category, orderId, label,
                    value,
                    leadLabel,
                    null, null, cityName, ch, isConvertMvt,rCityId);
        } else if (type.equals("info")) {
            HotelTCTrackTools.trackInfo(currentActivity, category, resourceId, null, null, null, null, orderId, label,
                    leadLabel,
                    null, null, value, cityName, ch, isConvertMvt,rCityId);
        }

    }
}
