/*
 * Answers Flutter's questions about the build and test settings: isTestApp reports
 * IConfig.isDebugMode, isMinsuUseTestEnvironment reads a stored preference, and
 * isTrainUseTestEnvironment reports the inverse of AppConstants.enableFlagJ1; other method names
 * get no reply.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.velralio.base.utils.BasePrefUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DebugPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {
    /** Plugin registration. */
    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/debug");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("isTestApp".equals(call.method)) {
            result.success(IConfig.isDebugMode());
        } else if ("isMinsuUseTestEnvironment".equals(call.method)) {
            // Gives false when the MINSU_DEBUG preference has never been stored.
            result.success(BasePrefUtil.getValueOrDefault("MINSU_DEBUG", Boolean.valueOf(false)));
        }else if ("isTrainUseTestEnvironment".equals(call.method)) {
            // True whenever the flag is off.
            result.success(!AppConstants.enableFlagJ1);
        }
    }
}
