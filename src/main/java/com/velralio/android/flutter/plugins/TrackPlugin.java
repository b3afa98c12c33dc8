/*
 * Receives tracking calls from a Flutter channel and forwards them to the Track singleton and, for
 * page views, also to a page-access monitor. Attaching to the engine registers the handler. The
 * activity callbacks keep a reference to the current Activity, which every tracking path needs to
 * get its Track instance. Calls that arrive while no activity is attached are therefore dropped.
 * onMethodCall dispatches by name and never replies through the result.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.track.Track;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class TrackPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * A static field is shared by all instances, so each engine attach overwrites it.
     */
    private static MethodChannel channel;
    private Activity activity;
    private final static String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private void trackPageName(MethodCall call) {
        // Returns quietly without an activity, because both the tracker and the network-type
        // lookup need one.
        if (activity == null || call == null) {
            return;
        }

        // Arguments arrive as a map of strings. A missing pageName becomes null and is passed on
        // as it is.
        Map<String, String> args = (Map<String, String>) call.arguments();
        String pageName = args.get("pageName");
        Track.getInstance(activity).trackPageExtra(pageName, null);
        // Each page view is also reported to the monitor with the fixed type page-flutter, error
        // type and code "0", and the current network type read from the activity.
        TraceClient.getMonitor(PageAccessMonitor.class)
                .setType("page-flutter")
                .setPageName(pageName)
                .setErrorType("0")
                .setCode("0")
                .setNetworkType(NetworkTypeUtil.getNetworkType(activity))
                .report();

    }

    public void trackEvent(MethodCall call) {
        Map<String, String> args = (Map<String, String>) call.arguments();
        String category = args.get("category");
        String act = args.get("action");
        String lab = args.get("label");
        String val = args.get("value");
        // The presence of the key picks the branch, not its value, so a pageName key mapped to
        // null still takes the page-named path.
        boolean withPageName = args.containsKey("pageName");
        if (this.activity == null) {
            return;
        }
        if (withPageName) {
            Track.getInstance(this.activity).trackEventShort(args.get("pageName"), category, act, lab, val);
        } else {
            // Without a pageName, the event is attributed to the current activity itself.
            Track.getInstance(this.activity).trackActivityDetail(this.activity, category, act, lab, val);
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The config-change detach and reattach callbacks below clear and reset this field.
        this.activity = binding.getActivity();

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during a configuration change, so tracking calls that arrive in that window are
        // ignored.
        this.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        Context context = flutterPluginBinding.getApplicationContext();
        // The channel name must match the one the Dart side uses.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.velralio.app/track");
        channel.setMethodCallHandler(this);

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        String method = call.method;
        // Method names that match none of these branches get no reply at all.
        if ("track".equals(method)) {
            trackEvent(call);
        } else if ("trackResource".equals(method)) {
            trackResource(call, result);
        } else if ("trackPageName".equals(method)) {
            trackPageName(call);
        }
    }

    public void trackResource(MethodCall call, MethodChannel.Result result) {
        // Copied to a local so the null check and the later use see the same reference.
        final Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        Map<String, String> args = (Map<String, String>) call.arguments();
        String category = args.get("category");
        String type = args.get("type");
        final String resourceId = args.get("resourceId");

        // Nothing is tracked without a category, and TextUtils.isEmpty treats null and "" alike.
        // type, resourceId and desc may still be null.
        if (!TextUtils.isEmpty(category)) {
            String desc = args.get("desc");
            Track.getInstance(activity).trackPageWithLabel(category, type, resourceId, desc);
        }
    }

}
