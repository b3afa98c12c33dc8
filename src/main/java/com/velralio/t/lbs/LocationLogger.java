/*
 * Turns each location LogInfo into two reports: trend commands posted through TrendClient, and a
 * trace entity sent through the LocationMonitor. log is the only public entry point, and it runs
 * the trend report first and then the trace report; each one checks for null by itself. The trend
 * path also skips entries with no positive start time, and it skips failures when no network is
 * available. The trace path reports every non-null entry.
 */
package com.velralio.t.lbs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.entity.LocationCommonResult;
import com.qualerel.android.module.trace.entity.LocationTraceEntity;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trace.monitor.LocationMonitor;
import com.qualerel.android.module.trend.location.TrendForeignLocation;
import com.qualerel.android.module.trend.location.TrendLocation;
import com.qualerel.location.ILocationLogger;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.obj.SdkLog;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.obj.TrendLog;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.date.DateGetter;
import com.velralio.utils.NetUtils;

public class LocationLogger implements ILocationLogger {

    /**
     * Copies the LogInfo into a LocationTraceEntity: time from the server clock, a level, type,
     * network, region flag and position, the SDK and service logs serialized with Gson, and their
     * summed duration.
     */
    private LocationTraceEntity buildLocationEntry(@NonNull LogInfo logInfo) {

        LocationTraceEntity locationEntity = new LocationTraceEntity();

        //time，日志打印时间
        locationEntity.time = String.valueOf(DateGetter.getInstance().getServerTimeMillis());

        //level，string类型，日志等级
        int logLevel;
        // Level 3 marks entries with no positive start time or an unsuccessful trend log; all
        // others get 2.
        if (logInfo.getStartTime() <= 0 || !logInfo.getTrendLog().isSuccess()) {
            logLevel = 3;
        } else {
            logLevel = 2;
        }
        locationEntity.level = String.valueOf(logLevel);

        //type，string类型，日志类型
        locationEntity.type = "location";

        //network，网络类型
        locationEntity.networkType = NetworkTypeUtil.getNetworkType(TongChengApplication.getInstance());

        //mainland，是否在国内，1：国内，0：海外
        locationEntity.mainland = logInfo.isMainland() ? "1" : "0";

        //lon，string类型，定位经度
        locationEntity.lon = logInfo.getLongitude();

        //lat，string类型，定位纬度
        locationEntity.lat = logInfo.getLatitude();

        //定位耗时，以高德定位和同程定位耗时相加为标准
        long costTime = 0;

        SdkLog sdkLog = logInfo.getSdkLog();
        if (sdkLog != null) {
            //amap，高德定位返回数据
            LocationCommonResult sdkCommonLog = new LocationCommonResult();
            // The payload is serialized to a JSON string, so the entity holds text.
            sdkCommonLog.data = new Gson().toJson(sdkLog.data);
            sdkCommonLog.startTime = sdkLog.startTime;
            sdkCommonLog.endTime = sdkLog.endTime;
            sdkCommonLog.resultCode = sdkLog.resultCode;
            locationEntity.amap = sdkCommonLog;

            if (!TextUtils.isEmpty(sdkCommonLog.endTime) && !TextUtils.isEmpty(sdkCommonLog.startTime)) {
                costTime += (Long.valueOf(sdkCommonLog.endTime) - Long.valueOf(sdkCommonLog.startTime));
            }
        }

        // Same mapping as the SDK log, stored under tc.
        ServiceLog serviceLog = logInfo.getServiceLog();
        if (serviceLog != null) {
            //tc，同程请求服务端数据请求结果
            LocationCommonResult serviceCommonLog = new LocationCommonResult();
            serviceCommonLog.data = new Gson().toJson(serviceLog.data);
            serviceCommonLog.startTime = serviceLog.startTime;
            serviceCommonLog.endTime = serviceLog.endTime;
            serviceCommonLog.resultCode = serviceLog.resultCode;
            locationEntity.tc = serviceCommonLog;
            if (!TextUtils.isEmpty(serviceCommonLog.endTime) && !TextUtils.isEmpty(serviceCommonLog.startTime)) {
                costTime += (Long.valueOf(serviceCommonLog.endTime) - Long.valueOf(serviceCommonLog.startTime));
            }
        }

        locationEntity.costTime = String.valueOf(costTime);

        return locationEntity;
    }

    /**
     * 上报定位监控日志
     */
    private void reportLocationTrace(LogInfo logInfo) {
        if (logInfo == null) return;

        // A new entity is built for each report; nothing is kept between calls.
        TraceClient.getMonitor(LocationMonitor.class)
                .setTraceEntity(buildLocationEntry(logInfo))
                .report();
    }

    private void reportTrendLocation(LogInfo logInfo) {
        // Entries without a positive start time post no trend command, but the trace report still
        // goes out for them.
        if (logInfo == null || logInfo.getStartTime() <= 0) {
            return;
        }

        // A failed result is dropped when the device is offline; a successful one posts regardless
        // of connectivity.
        if (!logInfo.getTrendLog().isSuccess() && !NetUtils.isNetworkAvailable(TongChengApplication.getInstance())) {
            return;
        }

        // buildType is 1 in production builds and 0 otherwise, in both commands below.
        TrendLog trendLog = logInfo.getTrendLog();

        // 上报定位数据
        TrendClient.newCommand(TrendLocation.class)
                .result(trendLog.getResult())
                .resultCode(trendLog.getResultCode())
                .costTime(logInfo.getCostTime())
                .sdkCostTime(logInfo.getSdkCostTime())
                .tcErrorCode(trendLog.getTcResultCode())
                .type(trendLog.getSdkType())
                .tcStatus(trendLog.getTcStatus())
                .buildType(BuildConfigHelper.isProduction() ? "1" : "0")
                .post();

        // Only trend logs whose type is 2 or more get the second, foreign-location command, which
        // adds latitude, longitude and service type.
        if (trendLog.getType() < 2) {
            return;
        }

        // 上报海外定位数据
        TrendClient.newCommand(TrendForeignLocation.class)
                .result(trendLog.getResult())
                .costTime(logInfo.getCostTime())
                .lat(logInfo.getLatitude())
                .lon(logInfo.getLongitude())
                .type(trendLog.getSdkType())
                .tcErrorCode(trendLog.getTcResultCode())
                .tcStatus(trendLog.getTcStatus())
                .tcServiceType(trendLog.getServiceType())
                .buildType(BuildConfigHelper.isProduction() ? "1" : "0")
                .post();
    }

    @Override
    public void log(LogInfo log) {
        // The trend report runs before the trace report, and neither result feeds the other.
        reportTrendLocation(log);
        reportLocationTrace(log);
    }
}
