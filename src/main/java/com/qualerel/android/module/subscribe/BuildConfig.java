package com.qualerel.android.module.subscribe;

public final class BuildConfig {
}
