/*
 * Serializable record of one request's measurements, filled by HotelNetMonitorOnce.recordResponse.
 * time and timeout are in seconds; startTime, endTime and totalTime are in milliseconds. type and
 * level carry fixed defaults.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import java.io.Serializable;

public class NetLoadOption implements Serializable {
    public String method;
    public String name;
    public String pageName;
    public String type = "hotel_apm_network";
    public String level = "2";
    public int apptype;
    public String code;
    public String msg;
    public double time;
    public boolean isNeedLoading;
    public String traceId;
    public long startTime;
    public long endTime;
    public long totalTime;
    public boolean hitCache;// 命中缓存
    public boolean hitCacheOrCacheing;
    public long timeout;
    public boolean preLoad;
    public String networkstatus;
}
