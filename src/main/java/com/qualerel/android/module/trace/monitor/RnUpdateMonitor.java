/*
 * Monitor record of type "rn_update" with a fixed level of 2 and no extra fields.
 */
package com.qualerel.android.module.trace.monitor;

public class RnUpdateMonitor extends AbstractMonitor{

    @Override
    public int getLevel() {
        return  2;
    }

    @Override
    protected String getType() {
        return "rn_update";
    }
}
