package com.dp.android.elong.mantis;

/**
 * Holds the host's configuration for plugins; set once by Mantis.initMantis.
 */
public class HostConfig {

    private static IHostConfig hostConfig;

    public static void initHostConfig(IHostConfig config) {
        hostConfig = config;
    }
}
