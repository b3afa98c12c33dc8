package com.qualerel.elong.webview;

public final class BuildConfig {
}
