/*
 * Exposes app feature switches to Flutter over the "com.velralio.app/switches" method channel. For
 * an "isOpen" call, it looks up the switch code passed as the call argument and replies with a
 * boolean; any other method name gets no reply.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.dp.android.elong.Utils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class SwitchesPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.velralio.app/switches");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if("isOpen".equals(call.method)){
            // The argument must be a String, or the cast throws. getLinkSwitch turns the boolean
            // into 1 or 0 and the != 0 turns it back, so the reply equals Utils.getAppSwitch(code,
            // false).
            result.success(getLinkSwitch((String) call.arguments)!=0);
        }

    }

    private Integer getLinkSwitch(String code){
        // the service's switches (version info "SwitchInfos") as the app keeps them
        return Utils.getAppSwitch(code, false) ? 1 : 0;
    }
}
