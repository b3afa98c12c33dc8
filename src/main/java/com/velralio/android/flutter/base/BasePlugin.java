package com.velralio.android.flutter.base;

import io.flutter.plugin.common.MethodChannel;

/**
 * A plugin of the v1 registrar style: it owns one method channel and answers its calls.
 */
public abstract class BasePlugin implements MethodChannel.MethodCallHandler {
}
