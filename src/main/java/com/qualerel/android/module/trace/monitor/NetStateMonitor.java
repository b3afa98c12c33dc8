/*
 * Network-state monitor at fixed level 2; setState stores the state string and returns this for
 * chaining into report.
 */
package com.qualerel.android.module.trace.monitor;

public class NetStateMonitor extends AbstractMonitor {

    public NetStateMonitor setState(String state) {
        fields.put("state", state);
        return this;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    protected String getType() {
        return "netstate";
    }
}
