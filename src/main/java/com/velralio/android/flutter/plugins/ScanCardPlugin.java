/*
 * Starts an OCR scan from a method call and answers that call later, from the activity or
 * permission callbacks. onMethodCall stores the Result and the requested scanType, then startScan
 * picks a TEOcrCenter scan with request code 1500, and onActivityResult turns the returned Intent
 * into a JSON reply. When TEOcrCenter asks for the camera with code 991,
 * onRequestPermissionsResult restarts the scan on a grant or replies null on a denial. Both
 * listeners are added and removed with the activity binding, and scanType persists across calls.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.ocr.TEOcrCenter;
import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Starts an ID card or passport OCR scan for "com.velralio.app/scan_card". When the scan activity
 * returns with code 1500, it replies with {scanType, scanResult}.
 */
public class ScanCardPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, PluginRegistry.ActivityResultListener, ActivityAware, PluginRegistry.RequestPermissionsResultListener {

    /**
     * The activity that TEOcrCenter launches from; null while detached.
     */
    private Activity activity;

    private ActivityPluginBinding activityBinding;

    /**
     * Overwritten by every incoming call, whatever its method. onActivityResult and
     * onRequestPermissionsResult answer through it.
     */
    private MethodChannel.Result pendingResult;

    /**
     * Kept from the last scanCredential call that had arguments, so a restart after a camera
     * grant, or a call without arguments, reuses it; the default 0 selects the ID card scan.
     */
    private int scanType = 0;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        pendingResult = result;
        if ("scanCredential".equals(call.method)) {
            Object args = call.arguments;
            if (args != null) {
                // The argument must be an Integer; any other type fails this cast.
                scanType = (int)args;
            }
            startScan();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/scan_card");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding){}

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        activity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1500 is the one startScan passes to TEOcrCenter.
        switch(requestCode) {
            case 1500:
                // A cancelled scan, or one with no data, still returns true and replies with null.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // This local shadows the scanType field: the reply carries the value from the
                    // Intent, defaulting to 0, not the value sent by Dart.
                    int scanType = data.getIntExtra("scanType", 0);
                    String resultStr = data.getStringExtra("result");
                    // The result extra is parsed as JSON and nested in the reply, giving a shape
                    // such as {scanType: 1, scanResult: {...}}.
                    JSONObject scanResult = JSON.parseObject(resultStr);

                    JSONObject result = new JSONObject();
                    result.put("scanType", scanType);
                    result.put("scanResult",scanResult);
                    if (pendingResult != null) {
                        pendingResult.success(result);
                    }
                } else if (pendingResult != null) {
                    pendingResult.success(null);
                }

                return true;
        }

        return false;
    }

    /**
     * A denied result returns true whatever its code; a denied camera request (code 991, the one
     * TEOcrCenter asks with) replies with null. A granted result returns false unless its code is
     * 991, in which case the scan is restarted with the stored scanType.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 将结果转发给 ElongPermissions
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant entry counts; an empty array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            // Granted results with other codes return false, leaving them for other listeners.
            if (requestCode != 991) {
                return false;
            }
            startScan();
        } else if (requestCode == 991 && pendingResult != null) {
            pendingResult.success(null);
        }
        return true;
    }

    /**
     * scanType 1 and 2 both start the passport scan; any other value, including the default 0,
     * starts the ID card scan. Every branch uses request code 1500.
     */
    private void startScan() {
        if (scanType == 1) {
            TEOcrCenter.startPassportScan(activity, 1500);
        } else if (scanType == 2) {
            TEOcrCenter.startPassportScan(activity, 1500);
        } else {
            TEOcrCenter.startIdCardScan(activity, 1500);
        }
    }

}
