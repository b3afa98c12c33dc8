/*
 * Gates performance collection behind three app switches that all default to off: a master switch,
 * a CPU/memory switch and a page-time/FPS switch. startMonitor starts the enabled samplers, and
 * the stop methods halt them and report the collected values through RecordTechniqueMvt, for
 * either a native page or a Flutter call. The getters forward to CpuAndMemoryInfo and FpsInfo, and
 * resetMonitor clears the samples for the next page.
 */
package com.velralio.hotel.performance.statistics;

import android.content.Context;
import android.os.Handler;

import com.dp.android.elong.Utils;

import io.flutter.plugin.common.MethodCall;

public class PerformanceManager {

    public static int sampleInterval = 2000;

    public static void startMonitor(boolean enabled) {
        // Nothing starts unless the master switch is on, whatever the other switches say.
        if (!isMetricsEnabled()) {
            return;
        }

        // 采集CPU和内存监测
        if (isCpuMemEnabled()) {
            // These only take effect if initCpuMem ran earlier; otherwise the handler is missing
            // and the calls do nothing.
            CpuAndMemoryInfo.startCpuMonitor();
            CpuAndMemoryInfo.startMemMonitor();
        }

        // 采集页面加载时间和FPS
        if (isTimeFpsEnabled()) {
            FpsInfo.startFpsMonitor();
            // Page timing starts together with the FPS counter.
            TimeDiffInfo.markStart();
        }
    }

    /**
     * 取cpu平均使用率
     */
    public static int getCpuAvg() {
        return CpuAndMemoryInfo.getAvgCpuUsage();
    }

    /**
     * 取fps
     */
    public static int getFps() {
        return FpsInfo.getFps();
    }

    /**
     * 取内存平均大小
     */
    public static int getMemAvg() {
        return CpuAndMemoryInfo.getAvgMemUsage();
    }

    /**
     * 取cpu最大峰值
     */
    public static int getCpuMax() {
        return CpuAndMemoryInfo.getMaxCpuUsage();
    }

    /**
     * 取内存最大峰值
     */
    public static int getMemMax() {
        return CpuAndMemoryInfo.getMaxMemUsage();
    }

    /**
     * 初始化 CPU内存监测
     */
    public static void initCpuMem() {
        // Must run before startMonitor for CPU and memory sampling to start.
        CpuAndMemoryInfo.initMonitor();
    }

    /**
     * CPU性能内存性能兜底开关
     */
    public static boolean isCpuMemEnabled() {
        return Utils.getAppSwitch("hotelAnMetricsCpuMem", false);
    }

    /**
     * 性能指标收集总开关开关
     */
    public static boolean isMetricsEnabled() {
        return Utils.getAppSwitch("hotelAnMetricsSwitch", false);
    }

    /**
     * 页面加载时间、FPS兜底开关
     */
    public static boolean isTimeFpsEnabled() {
        return Utils.getAppSwitch("hotelAnMetricsTimeFps", false);
    }

    public static void markPageLoadEnd() {
        if (isMetricsEnabled() && isTimeFpsEnabled()) {
            TimeDiffInfo.markLoadEnd();
        }
    }

    public static void stopAndRecord(Handler mHandler, Context mContext, String pageName) {
        if (isMetricsEnabled()) {
            // Samplers are stopped only when a handler is passed, and every pending callback and
            // message on that handler is removed as well.
            if (mHandler != null) {
                if (isTimeFpsEnabled()) {
                    FpsInfo.stopFpsMonitor();
                }

                if (isCpuMemEnabled()) {
                    CpuAndMemoryInfo.stopCpuMonitor();
                    CpuAndMemoryInfo.stopMemMonitor();
                }

                mHandler.removeCallbacksAndMessages(null);
            }
        }

        //记录性能指标到埋点
        if (isMetricsEnabled() && (isCpuMemEnabled() || isTimeFpsEnabled())) {
            RecordTechniqueMvt.recordPerformance(mContext, pageName, "hotel_performance");
        }
    }

    public static void stopAndRecordFlutter(MethodCall call) {
        // Unlike stopAndRecord, stopping here checks only the CPU/memory and page-time/FPS
        // switches, not the master switch.
        if (isTimeFpsEnabled()) {
            FpsInfo.stopFpsMonitor();
        }

        if (isCpuMemEnabled()) {
            CpuAndMemoryInfo.stopCpuMonitor();
            CpuAndMemoryInfo.stopMemMonitor();
        }

        //记录性能指标到埋点
        if (isMetricsEnabled() && (isCpuMemEnabled() || isTimeFpsEnabled())) {
            RecordTechniqueMvt.recordFlutterPerformance(call,"hotel_performance");
        }
    }

    /**
     * 性能埋点数据记录完毕后，清空上一次采样数据，以重新开始下一轮性能采样
     */
    public static void resetMonitor() {
        // Meant to run after recording; the switches decide which kinds of samples are cleared.
        if (isMetricsEnabled()) {
            if (isTimeFpsEnabled()){
                TimeDiffInfo.resetTimeDiff();
                FpsInfo.resetFps();
            }
            if (isCpuMemEnabled()) {
                CpuAndMemoryInfo.clearMemSamples();
                CpuAndMemoryInfo.clearCpuSamples();
            }
        }
    }
}
