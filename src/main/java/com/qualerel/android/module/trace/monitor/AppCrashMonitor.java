/*
 * Crash monitor reported at fixed level 4 with type appCrash, adding no fields of its own.
 */
package com.qualerel.android.module.trace.monitor;

public class AppCrashMonitor extends AbstractMonitor {

    @Override
    public int getLevel() {
        return 4;
    }

    @Override
    protected String getType() {
        return "appCrash";
    }
}
