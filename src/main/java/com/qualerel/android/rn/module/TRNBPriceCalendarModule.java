/*
 * Opens RNPriceCalendarActivity for a result, with the JS params copied into its extras, and
 * returns the chosen data to JS as a JSON string. pickPriceCalendar first registers a listener
 * from getEventListener, then starts the activity on the UI thread with REQUEST_CODE_CALENDAR. On
 * RESULT_OK with that code the result extras are converted to JSON, and on cancel the reply is
 * "{}".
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
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.qualerel.android.rn.module.component.RNPriceCalendarActivity;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.utils.BundleUtils;

public class TRNBPriceCalendarModule extends ReactContextBaseJavaModule {

    /**
     * Public request code for the calendar launch; onResultOk checks it before it answers JS.
     */
    public static final int REQUEST_CODE_CALENDAR = 1;

    public TRNBPriceCalendarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBPriceCalendar";
    }

    /**
     * 将 Activity 返回结果分发给回调，处理一次后移除监听
     */
    @NonNull
    private BaseActivityEventListener getEventListener(ActivityResultCallBack resultCallBack) {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    resultCallBack.onResultCanceled(requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_OK) {
                    resultCallBack.onResultOk(requestCode, resultCode, data);
                }
                getReactApplicationContext().removeActivityEventListener(this);
            }
        };
    }

    @ReactMethod
    public void pickPriceCalendar(final ReadableMap params, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBPriceCalendarModule.pickPriceCalendar()-------");
        final Activity currentActivity = getCurrentActivity();
        // With no current activity the method returns, and the JS callback is never invoked.
        if (currentActivity == null) {
            return;
        }
        BaseActivityEventListener eventListener =
                getEventListener(new ActivityResultCallBack() {
                    @Override
                    public void onResultOk(int requestCode, int resultCode, Intent data) {
                        if (requestCode == REQUEST_CODE_CALENDAR) {
                            // The calendar's result extras become the reply object. Converting
                            // Bundle to WritableMap and then to HashMap gives JsonHelper a plain
                            // Java map to serialize.
                            WritableMap writableMap = BundleUtils.bundleToWritableMap(data.getExtras());
                            callback.invoke(JsonHelper.getInstance().toJson(writableMap.toHashMap()));
                        }
                    }

                    @Override
                    public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                        // A cancel still answers with a parseable JSON object string, so JS can
                        // handle both outcomes the same way.
                        callback.invoke("{}");
                    }
                });
        // The listener is added before the launch is posted, so it is already registered when
        // startActivityForResult runs.
        getReactApplicationContext().addActivityEventListener(eventListener);
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(currentActivity, RNPriceCalendarActivity.class);
                // Each entry of the JS params map becomes an extra for the calendar activity
                // through BundleUtils.
                intent.putExtras(BundleUtils.readableMapToBundle(params));
                currentActivity.startActivityForResult(intent, REQUEST_CODE_CALENDAR);
            }
        });
    }

}
