/* Stand-in for the Tingyun (networkbench) APM SDK: foreground/background monitor fed by activity start/stop hooks; it keeps only a count of started activities. */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();
    private int started;

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted(String name) {
        started++;
    }

    public synchronized void activityStopped(String name) {
        if (started > 0) {
            started--;
        }
    }
}
