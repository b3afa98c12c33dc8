package com.qualerel.netprobe;

public final class BuildConfig {
}
