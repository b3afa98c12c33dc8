/*
 * Forwards analytics events from Dart to the MVT reporting utilities over the analytics channel.
 * show, click and info each build an Event from a fixed set of named arguments and pass it to the
 * matching MVTUtils report method. setch stores a ch value through MVTTools.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.countly.MVTUtils;
import com.velralio.countly.bean.Event;
import com.velralio.utils.MVTTools;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class AnalyticsPlugin implements MethodCallHandler, FlutterPlugin {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/analytics");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, @NonNull Result result) {
        // A null or empty method name returns early, because switching on a null string would
        // throw.
        if (TextUtils.isEmpty(call.method)) return;
        switch (call.method) {
            case ("show"):
                Event showEvent = new Event();
                // pt and biz are put even when Dart omits them, while ch is added only when
                // non-null. For example, arguments {pt:"home"} give pt "home", a null-read biz,
                // and no ch key.
                showEvent.put("pt", call.argument("pt"));
                if (call.argument("ch") != null) {
                    showEvent.put("ch", call.argument("ch"));
                }
                showEvent.put("biz", call.argument("biz"));
                MVTUtils.reportShow(showEvent);
                break;
            case ("click"):
                Event clickEvent = new Event();
                clickEvent.put("pt", call.argument("pt"));
                // Same shape as show, plus the cspot argument.
                clickEvent.put("cspot", call.argument("cspot"));
                if (call.argument("ch") != null) {
                    clickEvent.put("ch", call.argument("ch"));
                }
                clickEvent.put("biz", call.argument("biz"));
                MVTUtils.reportClick(clickEvent);
                break;
            case ("info"):
                // info carries tri and etinf and reads no ch at all.
                Event infoEvent = new Event();
                infoEvent.put("pt", call.argument("pt"));
                infoEvent.put("tri", call.argument("tri"));
                infoEvent.put("etinf", call.argument("etinf"));
                infoEvent.put("biz", call.argument("biz"));
                MVTUtils.reportInfo(infoEvent);
                break;
            case "setch":
                // Null when Dart omits ch; the value is passed to MVTTools.setCH unchanged.
                String chValue = call.argument("ch");
                MVTTools.setCH(chValue);
                break;
        }
    }
}
