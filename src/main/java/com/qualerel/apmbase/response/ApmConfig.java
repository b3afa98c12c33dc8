/*
 * APM settings whose block-monitor section ApmConfigUtils reads, using defaults when that section
 * is null.
 */
package com.qualerel.apmbase.response;

/**
 * Apm配置
 */
public class ApmConfig {

    private BlockMonitorConfig blockMonitor;

    public BlockMonitorConfig getBlockMonitorConfig() {
        return blockMonitor;
    }

}
