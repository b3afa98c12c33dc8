/*
 * Answers the Flutter getUserProperty call with the value from HotelUtils.getUserProperty and
 * leaves every other method unhandled.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

//native-flutter 获取用户属性
public class HotelMethodGetUserPropertyCallHandler extends HotelMethodCallHandler {
    public HotelMethodGetUserPropertyCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, Activity activity) {
        super(methodChannel, flutterPluginBinding, activity);
    }

    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        // Answered at once; any other method name returns false, marking the call unhandled.
        if (call.method.equals("getUserProperty")) {
            result.success(HotelUtils.getUserProperty());
            return true;
        }
         return false;
    }
}
