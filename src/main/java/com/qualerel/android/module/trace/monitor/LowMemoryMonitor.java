/*
 * Memory-warning monitor at fixed level 3, adding no fields of its own.
 */
package com.qualerel.android.module.trace.monitor;

public class LowMemoryMonitor extends AbstractMonitor {

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    protected String getType() {
        return "memoryWarning";
    }
}
