/*
 * Answers A/B test lookups from Dart over the abtest method channel. Attaching to the engine makes
 * this instance the channel's handler. A getABTest call passes its string argument to
 * ABTTools.getAbtResult and replies with the result's string form.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.abtest.ABTTools;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class ABTestPlugin implements FlutterPlugin, MethodCallHandler {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/abtest");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, @NonNull Result result) {
        if("getABTest".equals(call.method)){
            // The argument is cast without a check, so any non-String value throws
            // ClassCastException before a reply is sent.
            String param = (String) call.arguments;
            // A null or empty argument replies with an empty string, and ABTTools is never called
            // for it.
            if(TextUtils.isEmpty(param)){
                result.success("");
            }
            else result.success(ABTTools.getAbtResult(param).toString());
        }
    }
}
