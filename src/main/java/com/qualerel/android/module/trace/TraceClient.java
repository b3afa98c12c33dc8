/*
 * Hands out monitors of a requested IMonitor class through ReflectUtils, so callers can chain
 * setters and report without constructing the monitor themselves.
 */
package com.qualerel.android.module.trace;

import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.ReflectUtils;

public class TraceClient {

    /**
     * Creates the monitor through ReflectUtils.
     */
    public static <T extends IMonitor> T getMonitor(Class<T> monitorClass) {
        return ReflectUtils.newInstance2(monitorClass);
    }

    private static class Singleton {
        private static TraceClient instance = new TraceClient();
    }
}
