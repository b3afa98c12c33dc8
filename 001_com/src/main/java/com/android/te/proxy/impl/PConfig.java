package com.android.te.proxy.impl;

public class PConfig {

    private static final int ENVIRONMENT_HOST_APP = 2;

    public static int getEnvironment() {
        return ENVIRONMENT_HOST_APP;
    }
}
