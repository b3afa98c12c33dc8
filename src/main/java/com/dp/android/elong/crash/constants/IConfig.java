package com.dp.android.elong.crash.constants;

/**
 * Run settings of the crash log.
 */
public class IConfig {

    /**
     * 0: crashes are kept in crash.log and, in this app, not uploaded at start; 1: crashes are
     * written through Utils.saveCrashLog; 2: saved crashes are uploaded at the next start; 3: no
     * crash handler is installed.
     */
    public static int runMode = 0;

    /** True when the crash log runs inside another host app (set by ActivityCrashHandler.init). */
    public static boolean sdkMode = false;

    /** Debug switch handed to plugins through the host config. */
    public static boolean DEBUG_ON = false;
}
