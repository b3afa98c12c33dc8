/*
 * Answers Flutter's device queries: userAgent always replies with an empty string, imsi with the
 * SIM serial from DeviceInfoUtil, systemVersion with the Android release string, and getDeviceInfo
 * replies asynchronously once TCDeviceInfoModule calls back. Other method names get no reply.
 */
package com.velralio.android.flutter.plugins;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.qualerel.android.rn.module.TCDeviceInfoModule;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DeviceInfoPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {


    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/device_info");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("userAgent".equals(call.method)) {
            result.success("");
        }else if ("imsi".equals(call.method)) {
            result.success(DeviceInfoUtil.getSimSerial(BaseApplication.getInstance()));
        }else if ("systemVersion".equals(call.method)) {
            result.success(Build.VERSION.RELEASE);
        }else if ("getDeviceInfo".equals(call.method)) {

            // The reply is sent from the callback, so it may come after onMethodCall has returned.
            TCDeviceInfoModule.invokeDeviceInfo(BaseApplication.getInstance(), new TCDeviceInfoModule.DeviceInfoCallback() {
                @Override
                public void onResult(String deviceInfo) {

                    result.success(deviceInfo);
                }
            });


        }
    }
}
