/*
 * Exposes a React Native module named TCRouter that lets JavaScript close the current screen,
 * navigate by URL, or hand a result back to the screen that opened it. Each method takes the
 * current Activity, returns silently when there is none, and does its work inside runOnUiThread.
 * bridge picks one of three routes by substring of the URL. Its payment route also registers an
 * activity event listener, built by getEventListener, that reacts to the payment screen's result
 * by comparing the request code with ACTIVITY_GOTO_PAYMENT.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.RouteCenter;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.qualerel.rn.update.utils.BundleUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;

public class TCRouterModule extends ReactContextBaseJavaModule {

    /**
     * Request code given with the payment jump; the result callbacks act only when the reported
     * request code equals this value.
     */
    private static final int ACTIVITY_GOTO_PAYMENT = 1001;

    public TCRouterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TCRouter";
    }

    @ReactMethod
    public void back() {
        LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.back()-------");
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back is delegated to the Activity's own default back handling, and only when it
                // implements DefaultHardwareBackBtnHandler; any other Activity is left as it is.
                if (currentActivity instanceof DefaultHardwareBackBtnHandler) {
                    DefaultHardwareBackBtnHandler handler = (DefaultHardwareBackBtnHandler) currentActivity;
                    handler.invokeDefaultOnBackPressed();
                }
            }
        });
    }


    @ReactMethod
    public void bridge(final String url) {
        LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.bridge()-------url:" + url);
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Routes are tested in order by substring, so a URL containing both
                // scenery/choosePayment and hotel/details takes the payment branch.
                if (url.contains("scenery/choosePayment")) {
                    URI uri = URI.create(url);
                    LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.bridge()--" + uri.getBundle().toString());
                    // The parsed query parameters are forwarded whole to the payment counter, with
                    // payKey copied under the extra name key; if payKey is absent, key is set to
                    // null. backUrl is kept for the success path.
                    Bundle bundle = uri.getBundle();
                    final String payKey = bundle.getString("payKey");
                    final String backUrl = bundle.getString("backUrl");
                    bundle.putString("key", payKey);
                    // The jump code given here is the same constant the result listener later
                    // compares against.
                    URLBridge.createInnerRouter("payment", "newpaymentcounter")
                            .withExtras(bundle)
                            .withJumpCode(ACTIVITY_GOTO_PAYMENT)
                            .start(currentActivity);
                    // The listener is registered in a second posted Runnable, after start has been
                    // called. It stays registered until the next onActivityResult it receives,
                    // whatever that result's code.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
                                @Override
                                public void onResultOk(int requestCode, int resultCode, Intent data) {
                                    LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.bridge()--onResultOk--requestCode=" + requestCode);
                                    if (requestCode == ACTIVITY_GOTO_PAYMENT) {
                                        // On success the user is sent to backUrl and the hosting
                                        // screen is finished.
                                        URLBridge.createOuterRouter(backUrl).start(currentActivity);
                                        currentActivity.finish();
                                    }
                                }

                                @Override
                                public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                                    LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.bridge()--onResultCanceled--requestCode=" + requestCode);
                                    if (requestCode == ACTIVITY_GOTO_PAYMENT) {
                                        try {
                                            // On cancel the screen is finished only if routing to
                                            // the order-list route from RouteConfig does not
                                            // throw; an exception is printed and the screen stays
                                            // open.
                                            RouteCenter.routeUrl(currentActivity, RouteConfig.FlutterMyElongOrderList.getRoutePath());
                                            currentActivity.finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            getReactApplicationContext().addActivityEventListener(eventListener);
                        }
                    });
                } else if (url.contains("hotel/details")) {
                    URI uri = URI.create(url);
                    // Hotel detail URLs go through RouteCenter, with the URL's parsed query
                    // parameters as extras, instead of through URLBridge.
                    RouteCenter.routeUrlWithBundle(currentActivity, RouteConfig.HotelDetailsActivity.getRoutePath(), uri.getBundle());
                } else {
                    // Every other URL is opened as an outer route with a single extra, UA set to
                    // TC.
                    Bundle bundle = new Bundle();
                    bundle.putString("UA","TC");
                    URLBridge.createOuterRouter(url).withExtras(bundle).start(currentActivity);
                }
            }
        });
    }

    @ReactMethod
    public void dataBack(final ReadableMap map) {
        LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.dataBack()---" + map.toHashMap().toString());
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JS map becomes the result Intent's extras; when the conversion yields null,
                // RESULT_OK is set with no data. The result is set before back is triggered, so it
                // is already in place if back handling finishes this screen.
                Bundle bundle = BundleUtils.readableMapToBundle(map);
                if (bundle != null) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    currentActivity.setResult(Activity.RESULT_OK, intent);
                } else {
                    currentActivity.setResult(Activity.RESULT_OK);
                }

                if (currentActivity instanceof DefaultHardwareBackBtnHandler) {
                    DefaultHardwareBackBtnHandler handler = (DefaultHardwareBackBtnHandler) currentActivity;
                    handler.invokeDefaultOnBackPressed();
                }
            }
        });
    }

    /**
     * Wraps a callback in a listener that sends RESULT_CANCELED and RESULT_OK to the matching
     * method and ignores any other result code. It unregisters itself after its first
     * onActivityResult call of any kind, so each registration handles at most one result.
     */
    @NonNull
    private BaseActivityEventListener getEventListener(final ActivityResultCallBack resultCallBack) {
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
}
