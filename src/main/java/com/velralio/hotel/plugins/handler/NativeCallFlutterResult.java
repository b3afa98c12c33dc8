/*
 * A method-channel result that silently discards every success, error and notImplemented reply it
 * receives.
 */
package com.velralio.hotel.plugins.handler;

import io.flutter.plugin.common.MethodChannel;

class NativeCallFlutterResult implements MethodChannel.Result {

    @Override
    public void success(Object o) {

    }

    @Override
    public void error(String s, String s1, Object o) {

    }

    @Override
    public void notImplemented() {

    }
}
