/*
 * Reads block-monitor settings from the config held by TCApmBase on every call, so a config set
 * later takes effect at the next read. When the config or its block-monitor section is null, each
 * getter returns its default: 10 stacks, a 2000 ms threshold, a 500 ms interval, and monitoring
 * enabled.
 */
package com.qualerel.apmbase.utils;

import com.qualerel.apmbase.TCApmBase;

/**
 * Apm配置工具类
 */
public class ApmConfigUtils {


    /**
     * 获取堆栈采样数量限制,若配置为空则返回默认值 10
     */
    public static int getMaxStackCount() {

        if (isConfigMissing()) {
            return 10;
        }

        return TCApmBase.getInstance().getConfig().getBlockMonitorConfig().getMaxStackCount();

    }

    /**
     * 墩阻阈值，若配置为空则返回默认值 2000
     */
    public static int getBlockThresholdMs() {

        if (isConfigMissing()) {
            return 2000;
        }

        return TCApmBase.getInstance().getConfig().getBlockMonitorConfig().getBlockThreshold();
    }

    /**
     * 堆栈采样时间间隔，若配置为空则返回默认值 500
     */
    public static int getSamplingIntervalMs() {
        if (isConfigMissing()) {
            return 500;
        }
        return TCApmBase.getInstance().getConfig().getBlockMonitorConfig().getSamplingInterval();
    }

    /**
     * 是否执行墩阻监控逻辑
     */
    public static boolean isBlockMonitorEnabled() {

        if (isConfigMissing()) {
            return true;
        }

        return TCApmBase.getInstance().getConfig().getBlockMonitorConfig().isEnabled();
    }

    /**
     * Every getter checks this first, so the chained calls after it do not meet a null.
     */
    private static boolean isConfigMissing() {
        return TCApmBase.getInstance().getConfig() == null || TCApmBase.getInstance().getConfig().getBlockMonitorConfig() == null;
    }


}
