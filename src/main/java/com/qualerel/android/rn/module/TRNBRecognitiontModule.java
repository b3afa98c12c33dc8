/*
 * Exposes a React Native bridge module to JS as "TRNBRecognition", with an identity-scan request
 * code and a helper that builds a one-shot activity-result listener routing OK and CANCELED
 * results to an ActivityResultCallBack. The JS-callable method writes an error-level log line.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Bridge module exposed to JS as "TRNBRecognition".
 */
public class TRNBRecognitiontModule extends ReactContextBaseJavaModule {

    /**
     * Request code that a listener from the helper receives as requestCode; it is 5 here, while
     * the price calendar module uses 1.
     */
    public final static int REQUEST_SCAN_IDENTITY = 5;

    public TRNBRecognitiontModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS reaches this module through NativeModules by this string.
        return "TRNBRecognition";
    }

    /**
     * 将 Activity 返回结果分发给回调，处理一次后移除监听
     */
    @NonNull
    private BaseActivityEventListener getEventListener(ActivityResultCallBack resultCallBack) {
        // Like the other modules, this listener forwards only OK and CANCELED results, then
        // removes itself after the first result.
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    resultCallBack.onResultCanceled(requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_OK) {
                    resultCallBack.onResultOk(requestCode, resultCode, data);
                }
                // Removal follows dispatch, so a later result, even with another request code,
                // finds no listener from this call.
                getReactApplicationContext().removeActivityEventListener(this);
            }
        };
    }

    @ReactMethod
    public void beginIDCardScan(Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBRecognitiontModule.beginIDCardScan()-------");
    }

}
