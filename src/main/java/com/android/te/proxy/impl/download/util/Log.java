package com.android.te.proxy.impl.download.util;

public final class Log {
	/**
	 * Off by default; while false every method skips android.util.Log and returns 0.
	 */
	private static boolean enabled=false;
    private static String TAG = "ThinDownloadManager";

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    private Log() {}

    /**
     * Send a VERBOSE log message.
     *
     * @param msg The message you would like logged.
     */
    public static int verbose(String msg) {
        // Returns 0 when disabled, otherwise the value android.util.Log returns.
        int v = 0;
        if(enabled) {
            v = android.util.Log.v(TAG, msg);
        }

        return v;
    }

    /**
     * Send a VERBOSE log message with custom TAG.
     *
     * @param msg The message you would like logged.
     */
    public static int verboseTagged(String tag, String msg) {
        // Same gating as verbose, but logs under the caller's tag instead of TAG.
        int v = 0;
        if(enabled) {
            v = android.util.Log.v(tag, msg);
        }

        return v;
    }

    /**
     * Send a DEBUG log message
     */
    public static int debug(String msg) {
        int d = 0;
        if(enabled) {
            d = android.util.Log.d(TAG, msg);
        }

        return d;
    }
}
