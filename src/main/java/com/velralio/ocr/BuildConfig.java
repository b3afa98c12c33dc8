package com.velralio.ocr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
