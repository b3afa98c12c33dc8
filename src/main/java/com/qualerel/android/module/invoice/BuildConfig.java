package com.qualerel.android.module.invoice;

public final class BuildConfig {
}
