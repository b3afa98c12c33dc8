package com.qualerel.imageloader;

public final class BuildConfig {
}
