package com.velralio.android.filedownload;

public final class BuildConfig {
}
