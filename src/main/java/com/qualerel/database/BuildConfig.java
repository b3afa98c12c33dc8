package com.qualerel.database;

public final class BuildConfig {
}
