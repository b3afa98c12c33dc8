/*
 * Serves three channel calls: the device id, a small key-value storage bridge and a location
 * permission request. The storage bridge picks an action from the "type" argument, and type "4"
 * then picks a value by its "key" argument. The permission call stores its result, and the
 * permission callbacks answer it later with true or false for request code 3.
 */
package com.velralio.hotel.plugins.handler;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class HotelBaseInfoCallHandler extends HotelMethodCallHandler implements ElongPermissions.PermissionCallbacks {

    public HotelBaseInfoCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity) {
        super(channel, registrar, activity);
    }

    // 弹出系统定位弹窗
    private void requestLocationPermission() {
        // Asks only when BaseAppInfoUtil.isGuest() is true; request code 3 is the value the
        // callbacks below match.
        if (BaseAppInfoUtil.isGuest()) {
            ElongPermissions.requestPermissions(activity, activity.getString(R.string.ih_get_location_permission), 3, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Set on each location permission request, so the permission callbacks answer the latest
     * such request.
     */
    public HotelMethodResult result;

    /**
     * Method names are first mapped to an index and then dispatched. An unknown name reaches the
     * default case and returns false, so the plugin tries the next handler.
     */
    public boolean handle(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        int index = -1;
        switch (call.method) {
            case "getDeviceId":
                index = 0;
                break;
            case "callNativeStore":
                index = 1;
                break;
            case "userPrivacyAgreementDialog":
                index = 2;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                result.success(getAppInfo());
                break;
            case 1:
                handleStorage(call, result);
                break;
            case 2:
                // Stored before the request, so the permission callback, which can arrive later,
                // finds it.
                this.result = result;
                requestLocationPermission();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Other request codes are ignored, so only the location request started above is answered.
        if (requestCode == 3) {
            result.success(false);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 3) {
            result.success(true);
        }
    }

    /**
     * Types "1" to "4" map to reading the app id, reading a stored value, writing one and reading
     * a value by key. Any other type answers with an empty string.
     */
    private void handleStorage(MethodCall call, HotelMethodResult result) {
        if (call.hasArgument("type")) {
            String type = (String) call.argument("type");
            int index = -1;
            switch (type) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    result.success(HotelCacheUtils.getAppIdOrDefault());
                    break;
                case 1:
                    String key = (String) call.argument("key");
                    String spValue = SpUtils.getString(key, "");
                    // A stored value is returned JSON-encoded, so a stored abc comes back as "abc"
                    // with the quotes included; a missing or empty value returns a plain empty
                    // string.
                    result.success(!TextUtils.isEmpty(spValue) ? JSON.toJSONString(spValue) : "");
                    break;
                case 2:
                    String setKey = (String) call.argument("key");
                    String setValue = (String) call.argument("value");
                    // An empty or null value leaves the stored entry unchanged.
                    if (!TextUtils.isEmpty(setValue)) {
                        SpUtils.putString(setKey, setValue);
                    }
                    break;
                case 3:
                    String argKey = (String) call.argument("key");
                    handleSpKey(argKey, result);
                    break;
                default:
                    result.success("");
                    break;
            }
        }

    }

    private void handleSpKey(String key, HotelMethodResult result) {
        int index = -1;
        switch (key) {
            // Keys must match exactly; any other key answers with an empty string.
            case "if":
                index = 0;
                break;
            case "of":
                index = 1;
                break;
            case "ch":
                index = 2;
                break;
            case "currentSearchCityId":
                index = 3;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                // AppInnerFrom_Id
                result.success(Savior.getInstance().getInnerfrom());
                break;
            case 1:
                // AppOuterFrom_Id
                result.success(Savior.getInstance().getOuterfrom());
                break;
            case 2:
                // Channel_Id
                result.success(Savior.getInstance().getChannel());
                break;
            case 3:
                // 当前搜索的城市id
                result.success(HotelCacheUtils.getAppIdOrDefault());
                break;
            default:
                result.success("");
                break;
        }
    }

    /**
     * Reads through the application instance rather than the activity, so it does not need an
     * attached activity.
     */
    public static String getAppInfo() {
        return HotelUtils.getDeviceId(BaseApplication.getInstance());
    }
}
