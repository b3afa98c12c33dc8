/*
 * Hybrid error monitor at fixed level 3 with type hybrid_error, adding no fields.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * h5栈业务流程错误日志
 */
public class HybridErrorMonitor extends AbstractMonitor {
    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    protected String getType() {
        return "hybrid_error";
    }
}
