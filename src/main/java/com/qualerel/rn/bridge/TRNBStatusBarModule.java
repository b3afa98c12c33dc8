/*
 * Answers three JS queries about the current activity's window: status-bar height, whether the
 * display has a cutout, and whether ImmersionUtil supports the activity. Each method invokes its
 * callback exactly once, answering 0 or false when no activity is attached.
 */
package com.qualerel.rn.bridge;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.immersion.cutout.CutoutDetector;
import com.qualerel.utils.ui.WindowUtils;

public class TRNBStatusBarModule extends ReactContextBaseJavaModule {

    public TRNBStatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBStatusBar";
    }

    @ReactMethod
    public void getStatusBarHeight(ReadableMap params, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(0);
            return;
        }
        // The height is passed unchanged, in whatever units WindowUtils returns.
        int height = WindowUtils.getStatusBarHeight(activity);
        callback.invoke(height);
    }

    @ReactMethod
    public void hasCutout(ReadableMap params, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(false);
            return;
        }
        // A new CutoutDetector is created on every call, so no result is cached between calls.
        boolean hasCutout = new CutoutDetector().hasCutout(activity);
        callback.invoke(hasCutout);
    }

    @ReactMethod
    public void isSupport(ReadableMap params, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(false);
            return;
        }
        boolean supported = ImmersionUtil.isSupported(activity);
        callback.invoke(supported);
    }
}
