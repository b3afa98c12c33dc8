/*
 * Provides one shared stopwatch for the process. start and stop record the current time only on
 * their first call. getElapsedTime returns stop minus start once, then -1 on every later call.
 */
package com.ly.sec.cell;

public final class ElapsedTimer {
    private volatile boolean started;
    private long endTime;
    private long startTime;

    private ElapsedTimer() {
        this.started = false;
    }

    public static ElapsedTimer getInstance() {
        return InstanceHolder.instance;
    }

    public final void start() {
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
    }

    public final void stop() {
        if (this.endTime == 0) {
            this.endTime = System.currentTimeMillis();
        }
    }

    public final long getElapsedTime() {
        // Example: start at 1000 and stop at 1500 give 500 on the first read. If stop was never
        // called, endTime is 0 and the result is negative.
        if (started) {
            return -1;
        }
        started = true;
        return this.endTime - this.startTime;
    }

    static final class InstanceHolder {
        private static final ElapsedTimer instance = new ElapsedTimer();

        private InstanceHolder() {
        }
    }
}
