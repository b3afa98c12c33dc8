/*
 * Runs one hotel payment at a time for Flutter: hotelPay takes the order id, opens the payment
 * page under request code 2000 and keeps the reply in result. The page result is answered "0" for
 * RESULT_OK, "1" for RESULT_CANCELED and "2" for anything else, after which result is cleared so
 * the next payment can start. While a reply is pending, new calls are dropped.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.StringUtil;
import com.velralio.common.route.RouteCenter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class CustomPayPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener {
    /**
     * Non-null means a payment is in progress; each path that answers it also sets it back to
     * null.
     */
    private MethodChannel.Result result;
    private Activity activity;
    private FlutterPlugin.FlutterPluginBinding flutterBinding;
    private ActivityPluginBinding activityBinding;

    /**
     * 跳转到付款
     *
     * @param orderId 订单号
     */
    private void gotoPayment(String orderId) {
        // With a missing binding, missing activity or empty order id, the call is answered "2", as
        // when the payment page fails, and returns without navigating.
        if (flutterBinding == null || activity == null || StringUtil.isEmpty(orderId)) {
            if (result != null) {
                result.success("2");
                result = null;
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        RouteCenter.routeWithCode(activity, RouteConfig.HotelGotoPayment.getRoutePath(), bundle, 2000);
    }
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2000:
                if (resultCode == Activity.RESULT_OK) {
                    result.success("0");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    result.success("1"); // 取消支付
                } else {
                    result.success("2");
                }
                // Clearing the reply lets the next hotelPay call through the guard in
                // onMethodCall.
                result = null;
                return true;
            default:
                // A result for any other request code leaves the pending reply in place.
                break;
        }

        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        // The binding is kept so onDetachedFromActivity can remove the listener.
        activityBinding = binding;
        binding.addActivityResultListener(this);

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
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
        flutterBinding = binding;
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/custom_pay");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // A call that arrives while a payment is pending returns without any reply.
        if (call == null || result == null || this.result != null)
            return;
        this.result = result;
        if ("hotelPay".equals(call.method)) {
            // The arguments must be the order id as a String.
            gotoPayment((String) call.arguments);
        } else {
            // Cleared before notImplemented so an unknown method does not block later payments.
            this.result = null;
            result.notImplemented();
        }

    }
}
