package com.dp.android.elong;

public final class BuildConfig {

}
