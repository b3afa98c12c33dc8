package com.velralio.android.tracelessdot.support;

/**
 * Whether tracking records and uploads events (on unless switched off).
 */
public class SaviorConfig {
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
