/*
 * Opens the native hotel detail map from Flutter. openHotelMap parses the hotel coordinates from
 * strings and converts them with GPSUtil.gcj02ToBd09. It then starts the "hotel"/"detailMap" inner
 * route with the city, name, address and id in a bundle, using the application context from the
 * engine binding. "takeMeToHotel" answers null right after the route starts, and other method
 * names get no answer.
 */
package com.velralio.android.flutter.plugins;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.utils.map.GPSUtil;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.velralio.app/map", where "takeMeToHotel" opens the hotel detail map.
 */
public class MapPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    /**
     * Set in onAttachedToEngine and used only for the application context that starts the route.
     */
    private FlutterPluginBinding flutterBinding;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        binding.getActivity();

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.flutterBinding = binding;
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/map");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (TextUtils.isEmpty(methodCall.method)) {
            return;
        }
        switch (methodCall.method) {
            case "takeMeToHotel":
                openHotelMap(methodCall);
                result.success(null);
                break;
            default:
        }
    }

    //打开酒店地图
    private void openHotelMap(MethodCall methodCall) {
        String latitudeString = methodCall.argument("latitude");
        String longitudeString = methodCall.argument("longitude");
        String hotelName = methodCall.argument("hotelName");
        String hotelAddress = methodCall.argument("address");
        String cityName = methodCall.argument("cityName");
        String hotelId = methodCall.argument("hotelId");
        final boolean from = methodCall.argument("fromHotelOrder");
        double latitude = 0.0, longitude = 0.0;
        // Parse failures are logged, and any value not yet parsed stays 0.0; for example, a bad
        // longitude keeps the parsed latitude and sends longitude 0.0 into the conversion.
        try {
            latitude = Double.valueOf(latitudeString);
            longitude = Double.valueOf(longitudeString);
        } catch (Exception e) {
            LogWriter.logException("MapPlugin", 0, e);
        }
        // Longitude goes in first, and the result is read as index 0 for longitude and index 1 for
        // latitude.
        double[] position = GPSUtil.gcj02ToBd09(longitude, latitude);
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        // Coordinates are put in the bundle as strings by concatenating the doubles with "".
        bundle.putString("hotelLatitude", position[1] + "");
        bundle.putString("hotelLongitude", position[0] + "");//注意：此处要求经纬度
        bundle.putString("hotelName", hotelName);
        bundle.putString("hotelAddress", hotelAddress);
        bundle.putString("hotelId", hotelId);
        // The application context starts the route, so the route does not depend on an attached
        // activity.
        URLBridge.createInnerRouter("hotel", "detailMap").withExtras(bundle).start(this.flutterBinding.getApplicationContext());
    }
}
