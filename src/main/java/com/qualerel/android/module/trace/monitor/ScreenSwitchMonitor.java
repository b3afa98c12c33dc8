/*
 * Monitor record of type "screenstate" that carries one state field and is always at level 2.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * 屏幕开启或者关闭
 */
public class ScreenSwitchMonitor extends AbstractMonitor{
    @Override
    protected String getType() {
        return "screenstate";
    }
    public ScreenSwitchMonitor setState(String state){
        fields.put("state", state);
        return this;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
