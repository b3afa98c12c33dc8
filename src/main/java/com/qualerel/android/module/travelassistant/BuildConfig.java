package com.qualerel.android.module.travelassistant;

public final class BuildConfig {
}
