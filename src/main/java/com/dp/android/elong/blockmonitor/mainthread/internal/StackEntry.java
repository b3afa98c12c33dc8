/*
 * Holds one block's sampled stack texts and the top frame that occurred most often among them,
 * both filled in by the stack sampler.
 */
package com.dp.android.elong.blockmonitor.mainthread.internal;

import java.util.ArrayList;

public class StackEntry {
    private String exceptionName;
    private ArrayList<String> threadStackEntries;

    public String getExceptionName() {
        return exceptionName;
    }

    public ArrayList<String> getThreadStackEntries() {
        return threadStackEntries;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public void setThreadStackEntries(ArrayList<String> threadStackEntries) {
        this.threadStackEntries = threadStackEntries;
    }
}
