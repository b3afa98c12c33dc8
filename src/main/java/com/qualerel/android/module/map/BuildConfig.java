package com.qualerel.android.module.map;

public final class BuildConfig {
}
