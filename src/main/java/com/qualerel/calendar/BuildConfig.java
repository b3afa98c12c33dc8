package com.qualerel.calendar;

public final class BuildConfig {
}
