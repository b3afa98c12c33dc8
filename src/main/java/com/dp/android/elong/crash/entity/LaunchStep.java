/*
 * Mutable holder for one named launch step and its time, created by addLaunchStep and sent through
 * reportLaunch.
 */
package com.dp.android.elong.crash.entity;

public class LaunchStep {
    private String stepName;

    private long time;

    public String getStepName() {
        return stepName;
    }

    public long getTime() {
        return time;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
