/*
 * Lets Flutter pick an address on a native map page and get it back as province, city, area and
 * detail text. selectAddressFromMap needs fine location permission: with it the map opens under
 * request code 1700, without it a request is made under 100200. A grant opens the map, while a
 * denial shows a settings dialog and replies null. The map page result is turned into a map reply
 * in handleAddressResult. The latest call and its result are kept in fields so the later callbacks
 * can read arguments and reply; a new call before the first ends replaces them.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.entity.MyElongAddressEntity;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 *  功能：从地图选择地址
 */
public class CommonInfoPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener ,PluginRegistry.RequestPermissionsResultListener {


    private Activity activity ;
    private ActivityPluginBinding activityBinding;
    /**
     * Pending reply for the latest call; answered by handleAddressResult or by the
     * denied-permission path.
     */
    private MethodChannel.Result result;
    /**
     * Kept so openAddressMap can still read the arguments after the permission callback.
     */
    private MethodCall methodCall;
    /**
     * 跳转地址地图选择页面
     */
    private void openAddressMap() {
        Bundle extras = new Bundle();
        // Arguments that are absent reach the map page as null values.
        extras.putString("province", (String) methodCall.argument("province"));
        extras.putString("city", (String) methodCall.argument("city"));
        extras.putString("area", (String) methodCall.argument("area"));
        // The result comes back to onActivityResult under request code 1700.
        RouteCenter.routeWithCode(activity, RouteConfig.MyElongAddressMapLocationActivity.getRoutePath(), extras, 1700);
    }

    /**
     * 检查定位权限
     *
     * @return 是否有权限
     */
    public boolean hasLocationPermission() {
        return ElongPermissions.hasPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        // The answer comes back to onRequestPermissionsResult under request code 100200.
        ElongPermissions.requestPermissions(activity, activity.getString(R.string.fl_request_permission_location), 100200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This is consumed for any resultCode. handleAddressResult replies null when the pick
            // is cancelled or returns no address.
            case 1700: {
                handleAddressResult(requestCode,resultCode,data);
                return true;
            }
        }
       return false;
    }

    @Override
    public void onAttachedToActivity( @NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        // The binding is kept so onDetachedFromActivity can remove both listeners.
        this.activityBinding = binding;
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges( @NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check lets detach run twice without error, as happens when a config change is
        // followed by a final detach.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/common_info");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The call and result are stored for every method name, even ones that are not handled and
        // get no reply.
        this.methodCall = call;
        this.result = result;
        if ("selectAddressFromMap".equals(call.method)) {
            if (hasLocationPermission()) {
                openAddressMap();
            } else {
                requestLocationPermission();
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty array, as after a cancelled request,
        // counts as denied.
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 100200:
                if (isGranted) {
                    // The reply is not sent here; it comes from the map page result.
                    openAddressMap();
                    return true;
                }
                break;
        }

        // Only a denied 100200 result is consumed: it shows the settings dialog and replies null.
        if (!isGranted) {
            if (100200 == requestCode) {
                new AppSettingsDialog.Builder(activity)
                        .setRationale(activity.getString(R.string.fl_deny_permission_location))
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(activity.getString(R.string.fl_setting_negative_btn))
                        .setPositiveButton(activity.getString(R.string.fl_setting_positive_btn))
                        .build()
                        .show();
                result.success(null);
                return true;
            }
        }

        return  false;
    }

    private void handleAddressResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK with data replies null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            MyElongAddressEntity address = (MyElongAddressEntity) data.getSerializableExtra("location_address_entity");

            if (address == null) {
                result.success(null);
                return;
            }
            // Null or empty parts become "" so the reply always has all three keys.
            String province = TextUtils.isEmpty(address.addressProvince) ? "" : address.addressProvince;
            String city = TextUtils.isEmpty(address.addressCity) ? "" : address.addressCity;
            String district = TextUtils.isEmpty(address.addressDistrict) ? "" : address.addressDistrict;
            // Concatenating null fields gives the text null, which replace then removes wherever
            // it appears. For example, a null full description and the name "Gate 3" give
            // "nullGate 3" and then "Gate 3".
            String addressDetail = address.addressFullDesc + address.addressName;
            // JSONObject is a Map, so the reply reaches Flutter as a map.
            JSONObject arguments = new JSONObject();
            arguments.put("province",province);
            arguments.put("city",city);
            arguments.put("area",district);
            arguments.put("addressDetail",addressDetail.replace("null",""));
            result.success(arguments);
        } else {
            result.success(null);
        }

    }
}
