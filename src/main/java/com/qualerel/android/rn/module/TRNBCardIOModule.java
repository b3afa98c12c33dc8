/*
 * Opens the bank card recognition screen through URLBridge with request code 100 and returns the
 * recognised number to JavaScript as the JSON string {"cardNum": ...}, or as "{}" when the user
 * cancels. A listener built by getEventListener is added before the screen starts, so the result
 * cannot arrive unobserved. The listener removes itself after the first activity result it sees.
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
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;

/**
 * 银行卡识别
 */

public class TRNBCardIOModule extends ReactContextBaseJavaModule {
    private static final int REQUEST_CODE_BANK_CARD_NO = 100;
    private static final String RETURN_KEY_BANK_NUM = "bankNum";

    public TRNBCardIOModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBCardIO";
    }

    @ReactMethod
    public void beginCardIOWithCallback(Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBCardIOModule.beginCardIOWithCallback()-------");
        Activity activity = getCurrentActivity();
        // Without a foreground activity the call returns and callback is never invoked.
        if (activity == null) {
            return;
        }

        BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
            @Override
            public void onResultOk(int requestCode, int resultCode, Intent data) {
                // A RESULT_OK for another request code, or one with no Intent, produces no
                // callback, yet the listener is still removed.
                if (requestCode == REQUEST_CODE_BANK_CARD_NO && data != null) {
                    String number = data.getStringExtra(RETURN_KEY_BANK_NUM);
                    HashMap map = new HashMap();
                    map.put("cardNum", number);
                    callback.invoke(JsonHelper.getInstance().toJson(map));
                }
            }

            @Override
            public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                callback.invoke(JsonHelper.getInstance().toJson(new HashMap()));
            }
        });

        getReactApplicationContext().addActivityEventListener(eventListener);

        URLBridge
                .createInnerRouter("recognition", "bankCard")
                .withJumpCode(REQUEST_CODE_BANK_CARD_NO).start(activity);
    }

    @NonNull
    private BaseActivityEventListener getEventListener(ActivityResultCallBack callback) {
        // Maps RESULT_CANCELED and RESULT_OK to the two callback methods, while any other result
        // code reaches neither. The listener unregisters itself in every case, so it handles
        // exactly one activity result.
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onResultCanceled(requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onResultOk(requestCode, resultCode, data);
                }
                getReactApplicationContext().removeActivityEventListener(this);
            }
        };
    }
}
