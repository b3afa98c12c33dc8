/*
 * Monitor of type "rn_bridge" whose level comes from a static field shared by every instance.
 */
package com.qualerel.android.module.trace.monitor;

public class Rn2NativeMonitor extends AbstractMonitor{

    @Override
    public int getLevel() {
        return level;
    }

    private static int level= 2;

    @Override
    protected String getType() {
        return "rn_bridge";
    }
}
