package com.velralio.android.tracelessdot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
