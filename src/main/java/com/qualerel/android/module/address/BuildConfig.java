package com.qualerel.android.module.address;

public final class BuildConfig {


}
