package com.qualerel.rn.bridge;

public final class BuildConfig {
}
