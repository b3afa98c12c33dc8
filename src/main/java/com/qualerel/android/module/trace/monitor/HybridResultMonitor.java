/*
 * Hybrid result monitor at fixed level 2 with type hybrid_load_result, no extra fields.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * H5栈页面加载结果日志
 */
public class HybridResultMonitor extends AbstractMonitor {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    protected String getType() {
        return "hybrid_load_result";
    }
}
