/*
 * Answers location questions from Flutter through BDLocationManager. The simple getters return the
 * manager's current country, province, city, district and city code at once. "requestLocation"
 * starts a timed locate and answers later with coordinates and, when a city is known, an address
 * map. handler is a main-looper Handler after engine attach and is replaced by a LocationHandler
 * on activity attach; the locate callback posts its reply through whichever one is current. An
 * empty method name, a null manager or an unknown name gets no answer.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.velralio.utils.BDLocationManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Serves "com.velralio.app/location". Getters answer from BDLocationManager's current state, and
 * "requestLocation" answers asynchronously.
 */
public class LocationPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Shared by all requests and read only when a location callback fires, so a replacement made
     * before then takes effect for pending requests too.
     */
    private Handler handler;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (binding.getActivity() != null) {
            // handler is replaced once an activity is attached, and the location callback posts
            // its reply through it.
            handler = new LocationHandler(binding.getActivity());
        }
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
        handler = new Handler(Looper.getMainLooper());
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/location");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        BDLocationManager manager = BDLocationManager.getInstance();
        if (TextUtils.isEmpty(methodCall.method) || manager == null) {
            return;
        }
        switch (methodCall.method) {
            case "country":
                result.success(manager.getCountry());
                break;
            case "province":
                result.success(manager.getProvince());
                break;
            case "city":
                result.success(manager.getCity());
                break;
            case "district":
                // district reads lastLocation directly, and answers "" until a location has been
                // stored there.
                BDLocation locationClient = manager.lastLocation;
                if (locationClient == null) {
                    result.success("");
                } else {
                    result.success(locationClient.getDistrict());
                }
                break;
            case "cityId":
                result.success(manager.getCityCode());
                break;
            case "requestLocation":
                // Each request keeps its own result, so a second requestLocation does not take
                // the reply of the first.
                final MethodChannel.Result[] requestResult = {result};
                // timeOut is in seconds and defaults to 10; for example, 5 is passed on as 5000
                // ms.
                int timeout = methodCall.argument("timeOut") == null ? 10 : (int) methodCall.argument("timeOut");
                BDLocationManager.getInstance().locateWithTimeout(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        final HashMap<String, Object> data = new HashMap<>();
                        // When bdLocation is null, data stays an empty map and is still sent.
                        if (bdLocation != null) {
                            final HashMap<String, Object> coordinate = new HashMap<>();
                            // Coordinates come from the manager's cached values, not from
                            // bdLocation, and are sent as strings by concatenation with "".
                            coordinate.put("latitude", BDLocationManager.getInstance().getCachedLatitude() + "");
                            coordinate.put("longitude", BDLocationManager.getInstance().getCachedLongitude() + "");
                            coordinate.put("abroad", BDLocationManager.getInstance().isOverseas());
                            coordinate.put("coordinateSystem", BDLocationManager.getInstance().getLocation().getCoorType());
                            data.put("coordinate", coordinate);
                            // The address map is added only when the manager's city is non-empty,
                            // but its fields are taken from bdLocation.
                            if (!TextUtils.isEmpty(BDLocationManager.getInstance().getCity())) {
                                final HashMap<String, Object> reGeocode = new HashMap<>();
                                reGeocode.put("country", bdLocation.getCountry());
                                reGeocode.put("province", bdLocation.getProvince());
                                reGeocode.put("city", bdLocation.getCity());
                                reGeocode.put("district", bdLocation.getDistrict());
                                reGeocode.put("street", bdLocation.getStreet());
                                data.put("reGeocode", reGeocode);
                            }
                        }
                        // handler belongs to the looper of the thread that ran
                        // onAttachedToActivity, or to the main looper, so the reply runs there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing requestResult means each result is answered at most
                                // once, even if the listener fires again.
                                if (requestResult[0] != null) {
                                    requestResult[0].success(data);
                                    requestResult[0] = null;
                                }
                            }
                        });
                    }
                }, timeout * 1000);
                break;
            // Unknown method names get no answer.
            default:
        }

    }

    /**
     * Built without a looper argument, so it uses the looper of the thread that constructs it. The
     * activity is held only in a local weak reference inside the constructor, and dispatchMessage
     * just calls the base class.
     */
    private static class LocationHandler extends Handler {
        public LocationHandler(Activity activity) {
            WeakReference<Activity> reference = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
        }
    }
}
