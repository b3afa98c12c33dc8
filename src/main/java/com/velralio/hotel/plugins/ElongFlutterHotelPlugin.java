/*
 * Routes every call on the hotel method channel through a fixed chain of handler objects, built
 * fresh for each call, until one reports that it took the call; if none does, the call is answered
 * as not implemented. The engine attach step creates the channel. The activity attach steps track
 * the current activity and register this object for activity results. Three handlers are kept in
 * fields after a call so that onActivityResult can offer them page results later. Each handler
 * receives the channel, the engine binding and the current activity, which is null while no
 * activity is attached.
 */
package com.velralio.hotel.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velralio.base.entity.KeepNotProguard;
import com.velralio.hotel.plugins.handler.CompressedPictureMethodCallHandler;
import com.velralio.hotel.plugins.handler.DetailPopFilterMethodCallHandler;
import com.velralio.hotel.plugins.handler.HomePageActivityPopMethodCallHandler;
import com.velralio.hotel.plugins.handler.HotelBaseInfoCallHandler;
import com.velralio.hotel.plugins.handler.HotelDetailMethodCallHandler;
import com.velralio.hotel.plugins.handler.HotelMethodGetUserPropertyCallHandler;
import com.velralio.hotel.plugins.handler.HotelMethodResult;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.plugins.handler.HotelNetWorkCallHandler;
import com.velralio.hotel.plugins.handler.HotelTCTrackMethodCallHandler;
import com.velralio.hotel.plugins.handler.HotelWebMethodCallHandler;
import com.velralio.hotel.plugins.handler.OrderDetailMethodCallHandler;
import com.velralio.hotel.plugins.handler.PerformanceMethodCallHandler;
import com.velralio.hotel.plugins.handler.RoomDetailPopMethodCallHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

@KeepNotProguard
public class ElongFlutterHotelPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {

    /**
     * Channel name the Dart side must use for its calls to reach this plugin.
     */
    private static final String plugin = "com.velralio.app/hotel";
    /**
     * Static, so all instances share it; each engine attach replaces it, and every handler built
     * afterwards gets the latest channel.
     */
    private static MethodChannel mChannel;
    private Activity mActivity;
    private ActivityPluginBinding mActivityBinding;
    private FlutterPlugin.FlutterPluginBinding mRegistrar;
    /**
     * Kept between calls only so that onActivityResult can reach them; only the most recently
     * stored instance of each type is asked.
     */
    OrderDetailMethodCallHandler orderDetailMethodCallHandler;
    HotelDetailMethodCallHandler hoteldetailChannelHandler;
    HotelNativeMethodCallHandler hotelNativeMethodCallHandler;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (orderDetailMethodCallHandler != null) {
            if (orderDetailMethodCallHandler.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        if (hoteldetailChannelHandler != null) {
            if (hoteldetailChannelHandler.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        if (hotelNativeMethodCallHandler != null) {
            if (hotelNativeMethodCallHandler.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The binding is kept so that detach removes the listener from the same binding it was
        // added to.
        binding.addActivityResultListener(this);
        mActivityBinding = binding;
        mActivity = binding.getActivity();
        Log.d("TAG", "onAttachedToEngine: onAttachedToActivity:" + mActivity.getClass().getSimpleName());
    }

    @Override
    public void onDetachedFromActivity() {
        if (mActivityBinding != null) {
            mActivityBinding.removeActivityResultListener(this);
            mActivityBinding = null;
        }
        mActivity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change is handled as a full detach followed by a reattach, so the
        // listener moves to the new binding and the old activity is dropped.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Stored so that every handler built in onMethodCall can use the engine binding.
        this.mRegistrar = flutterPluginBinding;
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), plugin);
        mChannel.setMethodCallHandler(this);
        Log.d("TAG", "onAttachedToEngine: onAttachedToEngine");
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (new HotelNetWorkCallHandler(mChannel, mRegistrar, mActivity).dispatchCall(call, new HotelMethodResult(result))) {
            return;
        }

        if (new PerformanceMethodCallHandler(mChannel, mRegistrar, mActivity).handleMethodCall(call, new HotelMethodResult(result))) {
            return;
        }

        // Kept in a field for onActivityResult. Only a call that waits for a page result replaces
        // it, so the latest such call sees the result.
        OrderDetailMethodCallHandler orderHandler = new OrderDetailMethodCallHandler(mChannel, mRegistrar, mActivity);
        if (orderHandler.handleMethodCall(call, new HotelMethodResult(result))) {
            if (orderHandler.methodResult != null) {
                orderDetailMethodCallHandler = orderHandler;
            }
            return;
        }

        // Stored before the check, so this field changes each time the chain reaches this step,
        // whether or not this handler takes the call; onActivityResult then asks only this newest
        // instance.
        hoteldetailChannelHandler = new HotelDetailMethodCallHandler(mChannel, mRegistrar, mActivity);
        if (hoteldetailChannelHandler.handleMethodCall(call, new HotelMethodResult(result))) {
            return;
        }

        if (new DetailPopFilterMethodCallHandler(mChannel, mRegistrar, mActivity).handle(call, new HotelMethodResult(result))) {
            return;
        }

        if (new RoomDetailPopMethodCallHandler(mChannel, mRegistrar, mActivity).handleMethodCall(call, new HotelMethodResult(result))) {
            return;
        }

        if (new CompressedPictureMethodCallHandler(mChannel, mRegistrar, mActivity).handle(call, new HotelMethodResult(result))) {
            return;
        }

        if (new HotelBaseInfoCallHandler(mChannel, mRegistrar, mActivity).handle(call, new HotelMethodResult(result))) {
            return;
        }

        if (new HotelTCTrackMethodCallHandler(mChannel, mRegistrar, mActivity).dispatchCall(call, new HotelMethodResult(result))) {
            return;
        }

        if (new HotelWebMethodCallHandler(mChannel, mRegistrar, mActivity).dispatchCall(call, new HotelMethodResult(result))) {
            return;
        }

        // Like the hotel detail field, this is replaced each time the chain gets this far.
        hotelNativeMethodCallHandler = new HotelNativeMethodCallHandler(mChannel, mRegistrar, mActivity);
        if (hotelNativeMethodCallHandler.handleMethodCall(call, new HotelMethodResult(result))) {
            return;
        }

        if (new HotelMethodGetUserPropertyCallHandler(mChannel, mRegistrar, mActivity).handleMethodCall(call, new HotelMethodResult(result))) {
            return;
        }

        if (new HomePageActivityPopMethodCallHandler(mChannel, mRegistrar, mActivity).handle(call, new HotelMethodResult(result))) {
            return;
        }
        // Reached only after every handler above returned false.
        result.notImplemented();

    }
}
