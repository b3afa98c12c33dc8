package com.qualerel.apmbase;

public final class BuildConfig {
}
