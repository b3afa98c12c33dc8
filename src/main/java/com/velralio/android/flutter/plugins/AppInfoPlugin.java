/*
 * Answers app metadata queries from Dart over the app_info channel: version name, app type, an app
 * flag, launch time and the application label. The engine binding is kept for its application
 * Context. The Activity reference serves only as a gate, so getAppType and isEApp reply only while
 * an Activity is attached.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.utils.BaseAppInfoUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class AppInfoPlugin implements MethodCallHandler, FlutterPlugin, ActivityAware {

    private Activity activity;

    /**
     * Kept from onAttachedToEngine so getAppType and getAppName can reach the application Context.
     * It is never cleared.
     */
    private FlutterPluginBinding pluginBinding;


    /**
     * Reads the label resource id from this package's ApplicationInfo and resolves it. Any
     * failure, such as a label with no resource id (labelRes 0), prints the stack trace and
     * returns an empty string.
     */
    private String getAppLabel(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        pluginBinding = binding;
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/app_info");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, @NonNull Result result) {
        if ("getVersion".equals(call.method)) {
            result.success(BaseAppInfoUtil.getVersionNameFromApp());
        } else if ("getAppType".equals(call.method)) {
            // Requires an attached Activity; otherwise no reply is sent, even though the Context
            // used comes from the engine binding.
            if (activity != null) {
                result.success(FlutterUtils.getAppType(pluginBinding.getApplicationContext()));
            }
        } else if ("isEApp".equals(call.method)) {
            if (activity != null) {
                result.success(true);
            }
        } else if ("getLaunchTime".equals(call.method)) {
            // getThisTime is divided by 1000 and sent as a string, e.g. 1234567 becomes "1234".
            // Integer division drops the remainder.
            result.success("" + Savior.getInstance().getThisTime() / 1000L);
        } else if ("getAppName".equals(call.method)) {
            result.success(getAppLabel(pluginBinding.getApplicationContext()));
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during configuration changes, so getAppType and isEApp send no reply until the
        // Activity is reattached.
        activity = null;

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();

    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}
