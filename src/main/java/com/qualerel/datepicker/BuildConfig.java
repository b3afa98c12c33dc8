package com.qualerel.datepicker;

public final class BuildConfig {
}
