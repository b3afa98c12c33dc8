/*
 * Reports one location-fix measurement to the trace monitor, but only when the A/B switch value is
 * "A"; the three static fields are overwritten on each call and hold the latest tag and second
 * values.
 */
package com.velralio.utils;

import android.util.Log;

import com.velralio.base.service.AbtService;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.LocationNewMonitor;

import org.json.JSONObject;

public class TraceUtils {
    private static String traceTag = "", mapCostSeconds = "", geocodeCostSeconds = "";

    public static void uploadLocationTrace(boolean isGlobal, boolean isCache, String traceInfo, long mapCost, long geocodeCost, double latitude, double longitude, float accuracy) {
        try {
            String switchState = AbtService.getAbtService().getAbtValue("20210714_APMCollectForAndroid");
            if (!"A".equals(switchState)) {
                return;
            }
            traceTag = traceInfo;
            String location = mapCost + "";
            // Millisecond costs become strings of seconds through double division, e.g. 1500 gives
            // "1.5" and 0 gives "0.0".
            mapCostSeconds = "" + Double.parseDouble(location) / 1000;
            String geocode = geocodeCost + "";
            geocodeCostSeconds = "" + Double.parseDouble(geocode) / 1000;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lat", latitude);
            jsonObject.put("lon", longitude);
            jsonObject.put("accuracy", accuracy);
            // The geocode seconds go into setGeocodeError and the trace text into setError; any
            // exception, including one from the switch lookup or the JSON building, is logged and
            // the report is dropped.
            TraceClient.getMonitor(LocationNewMonitor.class)
                    .setIsGlobal(isGlobal ? "true" : "false")
                    .setIsCache(isCache ? "true" : "false")
                    .setError(traceTag)// 错误原因
                    .setLevel(2)
                    .setCostTime(mapCostSeconds)
                    .setGeocodeError(geocodeCostSeconds)
                    .setData(jsonObject)
                    .report();
        } catch (Exception e) {
            Log.e("LocationTrace", "定位监控上传失败：" + e.getMessage());
        }
    }
}
