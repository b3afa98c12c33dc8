package com.velralio.android.flutter.utils;

/**
 * 配置工具类。
 */
public class ConfigUtils {

}
