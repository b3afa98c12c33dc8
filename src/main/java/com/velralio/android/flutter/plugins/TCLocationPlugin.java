/*
 * Answers Flutter "appLocate" calls with the device's place. startLocate posts a LocateRunnable to
 * the UI thread. The runnable either answers from LocationClient's cached place, starts a fresh
 * location request with a 10 second timeout, or asks for location permission and defers the answer
 * to onRequestPermissionsResult. Every reply goes through sendLocationResult, which sends at most
 * one reply per request. The fields showHint, alertOnDenied, pendingResult, resultSent and
 * loadingDialog are shared by the runnable, the location callbacks and the permission listener. A
 * new call therefore overwrites the state of one still in progress.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.utils.permissions.ElongPermissions;
import com.qualerel.android.rn.entity.LatLongInfoObject;
import com.qualerel.android.rn.entity.LocationInfo;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationParams;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.permission.PermissionUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TCLocationPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.RequestPermissionsResultListener {

    /**
     * Static, so each engine attach replaces the channel held by every instance.
     */
    private static MethodChannel locationChannel;
    private Activity activity;
    private ActivityPluginBinding activityBinding;
    /**
     * Order matters: onRequestPermissionsResult judges the outcome only by grantResults[0], which
     * is the coarse-location entry.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Holds the Result of the latest request, set in the LocateRunnable constructor, so the
     * permission callback can answer a call it never saw.
     */
    private MethodChannel.Result pendingResult;
    private LoadingDialog loadingDialog;
    /**
     * Matched in onRequestPermissionsResult, so results for other request codes are left to other
     * listeners.
     */
    private static final int REQUEST_FLUTTER_LOCATION = 100700;
    /**
     * Set by LocateRunnable on every call and read later by the permission callback; alertOnDenied
     * works the same way.
     */
    boolean showHint;
    boolean alertOnDenied;
    /**
     * Guards against replying twice to one Result; reset in startLocate.
     */
    private boolean resultSent = false;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        flutterPluginBinding.getApplicationContext();
        locationChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.velralio.app/TCTLocation");
        locationChannel.setMethodCallHandler(this);


    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        // Without this listener, the permission outcome would never reach this plugin and a
        // deferred request would get no reply.
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change does the same cleanup as a full detach;
        // onReattachedToActivityForConfigChanges registers again with the new binding.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only "appLocate" is handled; other methods get no reply at all.
        switch (call.method) {
            case "appLocate":
                startLocate(call, result);
                break;
            default:
                break;
        }
    }

    private class LocateRunnable implements Runnable {
        Map<String, String> params;
        MethodChannel.Result result;
        Activity activity;

        @Override
        public void run() {
            // Defaults when a key is missing: showType "1" shows the loading dialog, noCache "0"
            // allows the cache, and locationAlert "0" shows no settings dialog on denial.
            String showType = params.containsKey("showType") ? params.get("showType") : "1";
            String noCache = params.containsKey("noCache") ? params.get("noCache") : "0";
            String locationAlert = params.containsKey("locationAlert") ? params.get("locationAlert") : "0";
            showHint = "1".equals(showType);
            alertOnDenied = "1".equals(locationAlert);
            // Example: noCache "0" with a cached city answers from the cache. noCache "-1" answers
            // from the cache even when its city is empty. Any other value, or "0" with no cached
            // city, starts a fresh locate.
            if ("0".equals(noCache) && !TextUtils.isEmpty(LocationClient.getCachedPlace().getLocationInfo().getCity())) {
                sendLocationResult(LocationClient.getCachedPlace(), result);
                return;
            } else if ("-1".equals(noCache)) {
                sendLocationResult(LocationClient.getCachedPlace(), result);
                return;
            } else {
                // With permission, the LocationChangeCallback answers. Without it, the answer
                // waits for onRequestPermissionsResult, which uses pendingResult.
                if (ElongPermissions.hasPermissions(activity, LOCATION_PERMISSIONS)) {
                    if (showHint) {
                        showLoading("正在定位，请稍候…");
                    }
                    // 刷新当前位置
                    LocationCallback internalCallback = new LocationChangeCallback(result);
                    LocationParams options =  new LocationParams();
                    // The timeout is 10000 ms.
                    options.setTimeoutEnabled(true).setTimeout(10000);
                    LocationClient.getInstance().requestLocation(options, internalCallback);
                } else {
                    ElongPermissions.requestPermissions(activity, "", REQUEST_FLUTTER_LOCATION, LOCATION_PERMISSIONS);
                }
            }
        }

        private LocateRunnable(Map<String, String> params, MethodChannel.Result result, Activity activity) {
            this.params = params;
            this.result = result;
            this.activity = activity;
            // Written on construction, so pendingResult always points to the most recent appLocate
            // call.
            pendingResult = result;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty array, as on a cancelled permission prompt, counts as denied.
        boolean allGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_FLUTTER_LOCATION) {
            if (allGranted) {
                if (showHint) {
                    showLoading("正在定位，请稍候…");
                }
                // 请求经纬度
                LocationCallback internalCallback = new LocationChangeCallback(pendingResult);
                LocationParams options =  new LocationParams();
                options.setTimeoutEnabled(true).setTimeout(10000);

                LocationClient.getInstance().requestLocation(options, internalCallback);
            } else {
                if (alertOnDenied) {
                    PermissionUtils.showSettingDialog(activity, LOCATION_PERMISSIONS);
                }
                // On denial, the reply has isSuccess "0". isAuthorize is then decided again by
                // sendLocationResult's own permission check.
                sendLocationResult((PlaceInfo) null, pendingResult);
            }
            // Returning true marks this request code as handled.
            return true;
        }
        return false;
    }

    private void startLocate(MethodCall call, MethodChannel.Result result) {
        // 每次定位请求时重置resultSent标识
        resultSent = false;

        if (activity == null || call == null || call.arguments == null) {
            return;
        }
        // The arguments are assumed to be a map of string keys to string values; nothing checks
        // this.
        Map<String, String> params = call.arguments();
        // The runnable shows the loading dialog and may request permissions, so it runs on the
        // activity's UI thread.
        activity.runOnUiThread(new LocateRunnable(params, result, activity));
    }

    private class LocationChangeCallback implements LocationCallback {

        /**
         * Weakly held, so each callback acts only while the Result is still reachable.
         */
        private WeakReference<MethodChannel.Result> resultRef;

        private LocationChangeCallback(MethodChannel.Result result) {
            resultRef = new WeakReference<>(result);
        }

        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            // All three callbacks send a reply, but resultSent lets only the first through. For
            // example, onSuccess followed by onFinish delivers the place, and onFinish's null
            // reply is dropped.
            if (resultRef.get() != null) {
                sendLocationResult(placeInfo, resultRef.get());
                dismissLoading();
            }
        }

        @Override
        public void onFail(FailInfo failInfo) {
            if (resultRef.get() != null) {
                sendLocationResult((PlaceInfo) null, resultRef.get());
                dismissLoading();
            }
        }

        @Override
        public void onFinish() {
            // If nothing was sent before onFinish, the caller receives a failure reply here.
            if (resultRef.get() != null) {
                sendLocationResult((PlaceInfo) null, resultRef.get());
                dismissLoading();
            }
        }
    }

    private void showLoading(String msg) {
        if (activity == null) {
            return;
        }
        // Created lazily and made non-cancelable, so the user cannot close it while locating. It
        // is reused until dismissLoading clears it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading builds a fresh dialog for whatever activity is
            // current.
            loadingDialog = null;
        }
    }

    private void sendLocationResult(PlaceInfo info, MethodChannel.Result result) {
        if (!resultSent) {
            // 有可用的城市信息
            if (info != null && info.getCityId().length() > 0) {
                HashMap<String, Object> resultMap = new HashMap<>();
                resultMap.put("isSuccess", "1");
                resultMap.put("isAuthorize", "1");
                resultMap.put("info", placeInfoToJson(info));
                result.success(resultMap);
            } else {
                // 定位失败，返回是否已授权
                HashMap<String, Object> resultMap = new HashMap<>();
                resultMap.put("isSuccess", "0");
                // Here authorization is judged by fine location only, while the locate path checks
                // both permissions.
                if (activity != null && ElongPermissions.hasPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    resultMap.put("isAuthorize", "1");
                } else {
                    resultMap.put("isAuthorize", "0");
                }
                result.success(resultMap);
            }
            resultSent = true;
        }
    }

    /**
     * Builds a map with "latlongInfo" and "locationInfo" entries and serializes it with
     * JsonHelper. The string becomes the "info" value of a success reply. A null place yields "".
     */
    private static String placeInfoToJson(PlaceInfo placeInfo) {
        if (placeInfo != null) {
            Map<String, Object> tempMap = new HashMap<>();
            LocationInfo info = new LocationInfo();
            LatLongInfoObject llinfo = new LatLongInfoObject();
            llinfo.longitude = String.valueOf(placeInfo.getLongitude());
            llinfo.latitude = String.valueOf(placeInfo.getLatitude());
            // Coordinates from PlaceInfo itself and from its LocationInfo are kept in separate
            // fields.
            llinfo.googleLatitude = String.valueOf(placeInfo.getLocationInfo().getLatitude());
            llinfo.googleLonitude = String.valueOf(placeInfo.getLocationInfo().getLongitude());
            info.poiName = placeInfo.getLocationInfo().getPoiName();
            info.address = placeInfo.getLocationInfo().getAddress();
            // Each id is copied only together with a non-empty name, so an empty name leaves both
            // name and id unset.
            if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                info.cityId = placeInfo.getCityId();
                info.cityName = placeInfo.getCityName();
            }
            if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
                info.provinceName = placeInfo.getProvinceName();
                info.provinceId = placeInfo.getProvinceId();
            }
            if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
                info.sceneryName = placeInfo.getSceneryName();
                info.sceneryId = placeInfo.getSceneryId();
            }
            if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
                info.areaName = placeInfo.getDistrictName();
                info.areaId = placeInfo.getDistrictId();
            }
            info.isChina = placeInfo.isChina();
            info.isOverseaCity = placeInfo.isOversea();
            // Outside China, country and province come from the location info, and province is
            // overwritten even if already set. The city falls back to the locality. A non-empty
            // country name from PlaceInfo overrides the country name and supplies the id;
            // otherwise countryId stays null.
            if (!placeInfo.isChina()) {
                info.countryName = placeInfo.getLocationInfo().getCountry();
                info.provinceName = placeInfo.getLocationInfo().getAdminAreaLevel1();
                if (TextUtils.isEmpty(info.cityName)) {
                    info.cityName = placeInfo.getLocationInfo().getLocality();
                }
                info.displayName = placeInfo.getLocationInfo().getAddress();
                info.countryId = null;
                if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
                    info.countryName = placeInfo.getCountryName();
                    info.countryId = placeInfo.getCountryId();
                }
            }
            tempMap.put("latlongInfo", llinfo);
            tempMap.put("locationInfo", info);
            return JsonHelper.getInstance().toJson(tempMap);
        }

        return "";
    }
}
