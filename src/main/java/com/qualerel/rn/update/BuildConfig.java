package com.qualerel.rn.update;

public final class BuildConfig {
}
