/*
 * Block monitor at fixed level 3 that can attach a memory string; setMemory returns this so the
 * calls chain into report.
 */
package com.qualerel.android.module.trace.monitor;

public class BlockMonitor extends AbstractMonitor {

    public BlockMonitor setMemory(String memory){
        fields.put("memory", memory);
        return this;
    }

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    protected String getType() {
        return "block";
    }
}
