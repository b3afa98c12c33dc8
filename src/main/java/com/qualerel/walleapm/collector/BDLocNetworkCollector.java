/*
 * Collector for location requests, keyed by a random UUID id. Completion records a fixed respCode
 * 200 and state 0, plus the end time and the time elapsed since reqStartTime, then reports. It
 * runs once per collector.
 */
package com.qualerel.walleapm.collector;

import com.qualerel.walleapm.exception.WalleExceptionReporter;

import java.util.UUID;

/**
 * 百度定位的网络请求收集器
 */
public class BDLocNetworkCollector extends NetworkCollector {

    protected BDLocNetworkCollector() {
        super(UUID.randomUUID().toString());
    }

    /**
     * 百度定位，在定位完成后完成采集动作，此时调用.
     */
    @Override
    public void onRequestComplete() {
        if (isCompleted()) {
            return;
        }
        completed = true;
        try {
            putParam("respCode", "200");
            putParam("state", "0");
            long endtime = System.currentTimeMillis();
            putParam("endtime", endtime+"");
            // reqStartTime must have been stored by onRequestStart; if it is missing, parseLong
            // throws, and the collector is reported as an error and never submitted. Example:
            // start 1000 and end 1350 gives dnstime 350.
            long startTime = Long.parseLong(getParams().get("reqStartTime"));
            long dnstime = endtime - startTime;
            putParam("dnstime", dnstime+"");
            report();
        } catch (Exception e) {
            WalleExceptionReporter.report("onRequestComplete", e);
        }
    }
}
