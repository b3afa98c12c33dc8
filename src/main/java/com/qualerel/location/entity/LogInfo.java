/*
 * Records timing and position details for one location request: a start time, elapsed-time
 * strings, coordinates kept as strings, a mainland flag, and service, trend and SDK logs. Setters
 * return this for chaining, and the String getters turn null into "". The cost fields start as
 * "-1" and the start time as -1 until set.
 */
package com.qualerel.location.entity;

import com.qualerel.location.entity.obj.SdkLog;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.obj.TrendLog;

import java.io.Serializable;

public class LogInfo implements Serializable {

    // 请求开始时间
    private long startTime = -1;
    // 请求耗时
    private String costTime = "-1";
    // 定位 SDK 整个耗时
    private String sdkCostTime = "-1";
    // 纬度
    private String latitude;
    // 经度
    private String longitude;
    // 服务日志
    private ServiceLog serviceLog;
    //是否有解析出大陆行政区
    private boolean isMainland = true;
    private TrendLog trendLog = new TrendLog();
    private SdkLog sdkLog = new SdkLog();

    /**
     * Stores now minus startTime in milliseconds as text, e.g. a start of 1000 and a current time
     * of 1250 give "250". Call setStartTime first: with the -1 default the result is the current
     * time plus 1.
     */
    public LogInfo end() {
        costTime = String.valueOf((System.currentTimeMillis() - startTime));
        return this;
    }

    public LogInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getCostTime() {
        return ensureNotNull(costTime);
    }

    public String getLatitude() {
        return ensureNotNull(latitude);
    }

    public LogInfo setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return ensureNotNull(longitude);
    }

    public LogInfo setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    private String ensureNotNull(String target) {
        return target == null ? "" : target;
    }

    public ServiceLog getServiceLog() {
        return serviceLog;
    }

    public LogInfo setServiceLog(ServiceLog log) {
        serviceLog = log;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public LogInfo setSdkCostTime(String sdkCostTime) {
        this.sdkCostTime = sdkCostTime;
        return this;
    }

    public String getSdkCostTime() {
        return ensureNotNull(sdkCostTime);
    }

    public boolean isMainland() {
        return isMainland;
    }

    public LogInfo setIsMainLand(boolean isMainland) {
        this.isMainland = isMainland;
        return this;
    }

    /**
     * The trend and SDK logs exist from construction and have no setters, so callers fill them
     * through these references.
     */
    public TrendLog getTrendLog() {
        return trendLog;
    }

    public SdkLog getSdkLog() {
        return sdkLog;
    }
}
