/*
 * Hybrid monitor at fixed level 2 with type hybrid_life_cycle, adding no fields.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * H5栈生命周期日志
 */
public class HybridLiftCycleMonitor extends AbstractMonitor {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    protected String getType() {
        return "hybrid_life_cycle";
    }
}
