/*
 * Exposes a React Native module named TRNBAPPLocation whose appLocate answers JavaScript with the
 * device location as JSON. appLocate clears appLocateFlag and posts a LocateRunnable to the UI
 * thread. The runnable either answers from LocationClient's cached place or requests location
 * permissions, and once they are granted it starts a location request with a
 * LocationChangeCallback. Every outcome passes through invokeLocation, where appLocateFlag lets
 * only the first answer reach JS until the next appLocate clears it. createJSON shapes a PlaceInfo
 * into latlongInfo and locationInfo objects. mLoadingDialog is shown after the grant when
 * requested and dismissed when the request answers.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.rn.entity.LatLongInfoObject;
import com.qualerel.android.rn.entity.LocationInfo;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationParams;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TRNBAPPLocationModule extends ReactContextBaseJavaModule {
    /**
     * Coarse and fine location are requested together, and the same array is passed to the
     * settings dialog after a permanent denial.
     */
    private static final String[] LOCATE_PERMISSIONS = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    private LoadingDialog mLoadingDialog;
    private boolean appLocateFlag = false;//定位回调唯一标记，防止多次重复回调

    public TRNBAPPLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBAPPLocation";
    }


    /**
     * 启动定位，获取经纬度、城市信息
     */
    @ReactMethod
    public void appLocate(ReadableMap options, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBAPPLocationModule.appLocate()-------");
        // Clearing the flag re-arms invokeLocation for this request. Because the flag is a single
        // field on the module, a new call also re-arms it for any request still pending.
        appLocateFlag = false;
        final Activity activity = getCurrentActivity();
        // With no Activity the callback is never invoked.
        if (activity == null) {
            return;
        }

        // The cast requires the current Activity to be a BaseActivity, whose permission-request
        // methods the runnable uses; any other Activity type throws ClassCastException here.
        activity.runOnUiThread(new LocateRunnable(options, callback, (BaseActivity) activity));
    }

    /**
     * A null placeInfo invokes the callback with no arguments. The flag is set after the first
     * call, so any later success, fail or finish events are dropped.
     */
    private void invokeLocation(PlaceInfo placeInfo, Callback callback) {
        if (!appLocateFlag) {

            if (placeInfo != null) {
                callback.invoke(createJSON(placeInfo));
            } else {
                callback.invoke();
            }
            appLocateFlag = true;
        }
    }


    /**
     * 返回 定位结果K&V
     */
    private static String createJSON(PlaceInfo placeInfo) {
        // latitude and longitude come from PlaceInfo itself, while googleLatitude and
        // googleLonitude come from its nested location info; all four are stored as strings
        // through String.valueOf.
        if (placeInfo != null) {
            Map map = new HashMap();
            LocationInfo locationInfo = new LocationInfo();
            LatLongInfoObject latLongInfoObject = new LatLongInfoObject();
            latLongInfoObject.longitude = String.valueOf(placeInfo.getLongitude());
            latLongInfoObject.latitude = String.valueOf(placeInfo.getLatitude());
            latLongInfoObject.googleLatitude = String.valueOf(placeInfo.getLocationInfo().getLatitude());
            latLongInfoObject.googleLonitude = String.valueOf(placeInfo.getLocationInfo().getLongitude());

            locationInfo.poiName = placeInfo.getLocationInfo().getPoiName();
            locationInfo.address = placeInfo.getLocationInfo().getAddress();

            // Each region's name and id are copied together, and only when the name is non-empty;
            // an empty name leaves both at their LocationInfo defaults.
            if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                locationInfo.cityId = placeInfo.getCityId();
                locationInfo.cityName = placeInfo.getCityName();
            }
            if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
                locationInfo.provinceName = placeInfo.getProvinceName();
                locationInfo.provinceId = placeInfo.getProvinceId();
            }
            //景区
            if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
                locationInfo.sceneryName = placeInfo.getSceneryName();
                locationInfo.sceneryId = placeInfo.getSceneryId();
            }
            if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
                locationInfo.areaName = placeInfo.getDistrictName();
                locationInfo.areaId = placeInfo.getDistrictId();
            }
            locationInfo.isChina = placeInfo.isChina();
            locationInfo.isOverseaCity = placeInfo.isOversea();

            // Outside China, provinceName is replaced by the first administrative area of the
            // location info, overriding any value set above. cityName falls back to the locality
            // only while still empty. countryId is reset to null and is set, together with
            // countryName, only when PlaceInfo has a non-empty country name.
            if (!placeInfo.isChina()) {
                locationInfo.countryName = placeInfo.getLocationInfo().getCountry();
                locationInfo.provinceName = placeInfo.getLocationInfo().getAdminAreaLevel1();
                if (TextUtils.isEmpty(locationInfo.cityName)) {
                    locationInfo.cityName = placeInfo.getLocationInfo().getLocality();
                }

                locationInfo.displayName = placeInfo.getLocationInfo().getAddress();
                locationInfo.countryId = null;

                if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
                    locationInfo.countryName = placeInfo.getCountryName();
                    locationInfo.countryId = placeInfo.getCountryId();
                }

            }
            map.put("latlongInfo", latLongInfoObject);
            map.put("locationInfo", locationInfo);
            return JsonHelper.getInstance().toJson(map);
        }
        // A null place yields an empty string, although invokeLocation never passes null here.
        return "";
    }

    private void showLoadingDialog(String message) {
        if (getCurrentActivity() == null) {
            return;
        }
        // The dialog is created once, made non-cancelable, and reused while the field is set.
        // Dismissal nulls the field, so the next show builds a new dialog for whichever Activity
        // is current at that point.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getCurrentActivity());
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * All three callbacks answer JS and dismiss the dialog. Because of appLocateFlag, only the
     * first of success, fail or finish reaches JS, so a finish after a success does not send a
     * second, empty answer.
     */
    private class LocationChangeCallback implements LocationCallback {
        /**
         * Held until the request answers, so the JS callback is invoked and the loading dialog
         * dismissed.
         */
        private Callback callback;

        private LocationChangeCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            if (callback != null) {
                invokeLocation(placeInfo, callback);
                dismissLoadingDialog();
            }
        }

        @Override
        public void onFail(FailInfo failInfo) {
            if (callback != null) {
                invokeLocation(null, callback);
                dismissLoadingDialog();
            }
        }

        @Override
        public void onFinish() {
            if (callback != null) {
                invokeLocation(null, callback);
                dismissLoadingDialog();
            }
        }
    }

    private class LocateRunnable implements Runnable {
        ReadableMap options;
        Callback callback;
        BaseActivity activity;


        private LocateRunnable(ReadableMap options, Callback callback, BaseActivity activity) {
            this.options = options;
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Options default to showType 1, noCache 0 and locationAlert 0. Values are compared as
            // strings, so only the exact text 1 turns showLoading or showAlert on.
            String showType = "1";
            if (options.hasKey("showType")) {
                showType = options.getString("showType");
            }

            String noCache = "0";
            if (options.hasKey("noCache")) {
                noCache = options.getString("noCache");
            }

            String locationAlert = "0";
            if (options.hasKey("locationAlert")) {
                locationAlert = options.getString("locationAlert");
            }
            final boolean showLoading = "1".equals(showType);
            final boolean showAlert = "1".equals(locationAlert);

            LogUtil.logError(RNBridgeLog.TAG, "getLocationInfo = " + LocationClient.getCachedPlace().getLocationInfo().getCity());

            // With noCache 0, a cached place whose city is non-empty answers at once, skipping
            // permissions and the loading dialog; any other noCache value, or an empty cached
            // city, falls through to a fresh request.
            if ("0".equals(noCache) && !TextUtils.isEmpty(LocationClient.getCachedPlace().getLocationInfo().getCity())) {
                invokeLocation(LocationClient.getCachedPlace(), callback);
                return;
            }
            // click defaults to false. Only the exact text true uses requestAppPermissions; any
            // other value uses requestPermissionsWithListener.
            String isClick = "false";
            if (options.hasKey("click")) {
                isClick = options.getString("click");
            }
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, ArrayList<String> perms) {
                    if (showLoading) {
                        showLoadingDialog("正在定位，请稍候…");
                    }

                    // Each grant creates a fresh callback wrapper that carries the JS callback
                    // through to the location result.
                    LocationChangeCallback locationChangeCallback = new LocationChangeCallback(callback);
                    LocationParams locationParams = new LocationParams();
                    locationParams.setTimeoutEnabled(true).setTimeout(10000);
                    LocationClient.getInstance().requestLocation(locationParams, locationChangeCallback);
                }

                @Override
                public void onPermissionDenied(int requestCode, ArrayList<String> perms) {
                    // Denial answers JS with no arguments and shows nothing.
                    invokeLocation(null, callback);
                }

                @Override
                public void onPermissionPermanentlyDenied(int requestCode, ArrayList<String> perms) {
                    // The settings dialog is offered only when locationAlert was 1; JS receives an
                    // empty answer either way.
                    if (showAlert) {
                        PermissionUtils.showSettingDialog(activity, LOCATE_PERMISSIONS);
                    }
                    invokeLocation(null, callback);
                }
            };

            if ("true".equals(isClick)) {
                activity.requestAppPermissions(activity, LOCATE_PERMISSIONS, 1, permissionCallback);
            } else {
                activity.requestPermissionsWithListener(activity, LOCATE_PERMISSIONS, 1, permissionCallback);
            }
        }
    }
}
