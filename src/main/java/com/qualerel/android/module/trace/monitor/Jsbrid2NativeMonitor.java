/*
 * Bridge-call monitor at fixed level 2 with type js_bridge, adding no fields.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * js2nativ调用日志
 */
public class Jsbrid2NativeMonitor extends AbstractMonitor {

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    protected String getType() {
        return "js_bridge";
    }
}
