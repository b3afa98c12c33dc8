package com.android.te.proxy.impl;

public class PConfig {

    private static final int ENVIRONMENT_HOST_APP = 2;

    public static int getEnvironment() {
        return ENVIRONMENT_HOST_APP;
    }

    public static int getAppType() {
        return ENVIRONMENT_HOST_APP;
    }

    public static int getPlatformType() {
        return ENVIRONMENT_HOST_APP;
    }

    public static int getRequestMode() {
        return ENVIRONMENT_HOST_APP;
    }
}
