/*
 * Holds per-request options read by LocationClient.requestLocation. They set whether a timeout
 * message is armed and its delay (default 60000 ms) and whether a cached place may answer and its
 * maximum age (default 120000 ms). They also hold a dialog shown when a fresh request starts.
 */
package com.qualerel.location;

import android.app.Dialog;

/**
 * Location parameters.
 *
 */
public class LocationParams {
    private boolean timeoutEnabled;
    private boolean checkCache;
    private Dialog progressDialog;
    private long timeout = 60000L;
    private long cacheAge = 120000L;


    public LocationParams setTimeoutEnabled(boolean enabled) {
        this.timeoutEnabled = enabled;
        return this;
    }

    public Dialog getProgressDialog() {
        return progressDialog;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean getCheckCache() {
        return checkCache;
    }

    public boolean getTimeoutEnabled() {
        return timeoutEnabled;
    }

    public long getCacheAge() {
        return cacheAge;
    }

    public LocationParams setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
