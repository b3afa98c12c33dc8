/*
 * Reports a JavaScript error to the native host as a JS_BUNDLE error with code -3 and the given
 * message, titled through String.format as "加载失败（-3）". An activity that implements
 * RNManager.CallBack receives onError itself. Otherwise, for a BaseActionBarActivity, every
 * RNFragment among its fragments receives it. Both paths post the work to the UI thread, and
 * callback is never invoked.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.rn.RNFragment;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.component.RNManager;

import java.util.List;

/**
 * 错误回调
 */

public class TRNBErrHandlerModule extends ReactContextBaseJavaModule {

    public TRNBErrHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBErrHandler";
    }

    @ReactMethod
    public void showError(ReadableMap readableMap, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBErrHandlerModule.showError()-------");
        final Activity activity = getCurrentActivity();
        // With no activity the error is dropped without any callback.
        if (activity == null) {
            return;
        }

        // Read before posting to the UI thread; the map is expected to contain "message".
        final String message = readableMap.getString("message");
        // Checked first, so an activity that is both a CallBack and a BaseActionBarActivity gets
        // only the direct onError call; an activity of any other type gets nothing.
        if (activity instanceof RNManager.CallBack) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ((RNManager.CallBack) activity).onError(IUpdateCallBack.ErrType.JS_BUNDLE, String.format("加载失败（%s）", -3 + ""),
                            new ErrorInfo(-3, message));
                }
            };
            activity.runOnUiThread(runnable);
        } else if (activity instanceof BaseActionBarActivity) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // getFragments lists only the fragments added to this activity's own fragment
                    // manager, so an RNFragment nested inside another fragment is not reached.
                    List<Fragment> fragments = ((BaseActionBarActivity) activity).getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof RNFragment) {
                            ((RNFragment) fragment).onError(IUpdateCallBack.ErrType.JS_BUNDLE, String.format("加载失败（%s）", -3 + ""),
                                    new ErrorInfo(-3, message));
                        }
                    }
                }
            };
            activity.runOnUiThread(runnable);
        }
    }

}
