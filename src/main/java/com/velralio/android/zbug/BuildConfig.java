package com.velralio.android.zbug;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
