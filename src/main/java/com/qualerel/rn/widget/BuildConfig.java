package com.qualerel.rn.widget;

public final class BuildConfig {}
