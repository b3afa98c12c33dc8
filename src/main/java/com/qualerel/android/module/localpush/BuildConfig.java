package com.qualerel.android.module.localpush;

public final class BuildConfig {
}
