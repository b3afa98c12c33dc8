package com.velralio.android.hotelcontainer;

public final class BuildConfig {
}
