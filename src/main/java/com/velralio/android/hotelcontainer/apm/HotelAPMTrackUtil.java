/*
 * Reports timing data through TraceClient monitors. Network load options go straight to
 * NetWorkMonitor. Render options first get a fixed type and level, are logged as JSON when logging
 * is on, and are then reported through HotelRenderMonitor.
 */
package com.velralio.android.hotelcontainer.apm;

import android.util.Log;

import com.velralio.android.hotelcontainer.apm.tracemonitor.HotelRenderMonitor;
import com.velralio.android.hotelcontainer.apm.tracemonitor.NetWorkMonitor;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelRenderOption;
import com.velralio.android.hotelcontainer.network.monitor.NetLoadOption;
import com.google.gson.Gson;
import com.qualerel.android.module.trace.TraceClient;

public class HotelAPMTrackUtil {
    /**
     * Global mutable switch read only by logOption; while it is true, every render option is
     * logged at error level under the "hotelAPM" tag.
     */
    public static boolean logEnabled = true;

    /**
     * 上报请求耗时
     */
    public static void trackNetLoad(NetLoadOption option) {
        TraceClient.getMonitor(NetWorkMonitor.class).setOption(option).report();
    }

    /**
     * 上报首屏渲染耗时
     */
    public static void trackFirstRender(HotelRenderOption option) {
        // Type and level are written onto the caller's own option object before logging, so the
        // logged JSON matches what is reported.
        option.type = "hotelapm_firstrendertime";
        option.level = "2";
        logOption(option);
        TraceClient.getMonitor(HotelRenderMonitor.class)
                .setOption(option)
                .report();
    }

    /**
     * 上报二次渲染耗时
     */
    public static void trackSecondRender(HotelRenderOption option) {
        option.type = "hotelapm_secondrendertime";
        option.level = "2";
        logOption(option);
        TraceClient.getMonitor(HotelRenderMonitor.class)
                .setOption(option)
                .report();
    }

    private static void logOption(HotelRenderOption option) {
        if (logEnabled) {
            Log.e("hotelAPM", new Gson().toJson(option));
        }
    }
}
