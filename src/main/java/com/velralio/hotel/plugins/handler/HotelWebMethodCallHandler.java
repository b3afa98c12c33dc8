/*
 * Opens a web page for the "hotelContainerWeb" method using the url, popType, showType and
 * needMask arguments. It returns true once that method is recognised, even when no page is opened,
 * and it never answers the result.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class HotelWebMethodCallHandler extends HotelMethodCallHandler {

    private Activity currentActivity;

    public HotelWebMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        super(methodChannel, binding, activity);
        currentActivity = activity;
    }

    @Override
    public boolean dispatchCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult result) {
        // A null call or any other method returns false so another handler can take it.
        if (methodCall != null && methodCall.method.equals("hotelContainerWeb")) {
            String url = methodCall.argument("url");
            // An empty url consumes the call without opening anything.
            if (HotelUtils.isEmpty((Object) url)) return true;

            String popType = methodCall.argument("popType");
            String showType = methodCall.argument("showType");

            String needMasStr = methodCall.argument("needMask");
            boolean needMask = false;
            // Only the exact string "1" turns the mask on; a missing or empty value leaves it off.
            if (!TextUtils.isEmpty(needMasStr)) {
                needMask = needMasStr.equals("1");
            }

            // popType and showType are true only for "1", so null or any other value gives false.
            // needMask is passed as a single-element array.
            HotelUtils.openWebPage(currentActivity, url, "1".equals(popType), "1".equals(showType), new boolean[]{needMask});
            return true;
        }
        return false;
    }
}
