/*
 * Flutter-side handler that accepts one method name, methodNameJS, by building a fresh
 * MethodChannel of that name on the engine's Dart executor messenger. Through that channel it can
 * push a fixed message to Dart. callFlutter does nothing until tryHandle has created the channel,
 * and it forwards a successful Dart reply to the bridge callback as a string.
 */
package com.velralio.android.hotelcontainer.jsbridge.flutter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class HContainerNativeCallFlutter extends HotelMethodCallHandler {

    public HContainerNativeCallFlutter(MethodChannel channel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        super(channel, binding, activity);
    }

    public void callFlutter(HContainerJsBridgeCenter.CallBackInvoker callback) {
        if (channel != null) {
            channel.invokeMethod("fluMethod", "我是原生Android，我将参数传递给Flutter里面的一个方法", new MethodChannel.Result() {
                @Override
                public void success(Object o) {
                    if(callback != null)
                        callback.onResult(o.toString());
                }

                @Override
                public void error(String s, String s1, Object o) {

                }

                @Override
                public void notImplemented() {

                }
            });
        }
    }

    /**
     * Set only by createChannel; the channel passed to the constructor is not kept here.
     */
    private MethodChannel channel;

    public boolean tryHandle(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        switch (call.method) {
            case "methodNameJS":

                createChannel("methodNameJS");

                return true;
                default:
                break;
        }
        return false;
    }

    private void createChannel(String methodName) {
        // Needs a binding backed by an engine; the binding comes from the base class constructor.
        channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor().getBinaryMessenger(), methodName);
    }
}
