package com.velralio.android.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
