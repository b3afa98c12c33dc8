/*
 * Native module exposed to JavaScript as "TCComponent", offering contact picking, calendar and
 * country-code pickers, login and logout, alerts, toasts and a JS-loaded notice. Methods that need
 * a screen result register a one-shot activity event listener from getEventListener before
 * starting the target activity. That listener turns the result into an ActivityResultCallBack
 * call, which answers the JS callback, usually with a JSON string. Methods that need the current
 * activity return silently, without calling back, when none is attached.
 */
package com.qualerel.android.rn.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.usermanager.User;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.rn.module.component.RNCalendarActivity;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.utils.BundleUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.contacts.ContactInfo;
import com.qualerel.utils.contacts.ContactsUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;
import java.util.Map;

public class TCComponentModule extends ReactContextBaseJavaModule {

    private Callback lastMarkCallback;

    public TCComponentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Request codes passed to the launched screens. The shared result listener does not filter by
     * them, so only the handlers that compare requestCode rely on them.
     */
    public static final int REQUEST_CODE_COLLECTION_LOGIN = 1,

            REQUEST_CODE_AREA = 3,

            REQUEST_CODE_PATTERN = 4,

            REQUEST_CODE_CALENDAR = 5,

            REQUEST_CODE_VALIDATE = 6,

            REQUEST_CODE_GET_CONTACTS = 7,

            REQUEST_CODE_PICK_COMMON_CITY = 8,

            REQUEST_CODE_START_SCREEN_RECORDER = 9;

    ReactApplicationContext reactContext() {
        return getReactApplicationContext();
    }

    @Override
    public String getName() {
        return "TCComponent";
    }

    /**
     * Reads the picked contact's name and number from the result URI. JS is called back only when
     * at least one of them is non-empty, so a failed lookup or an empty contact leaves the
     * callback uninvoked.
     */
    final void contactsCallback(Intent intent, Callback callback, BaseActivity activity) {
        String contactName = null;
        String phoneNumber = null;
        if (intent != null) {
            try {
                ContactInfo contactInfo = ContactsUtils.getContactInfo(activity, intent.getData());
                if (contactInfo != null) {
                    contactName = contactInfo.getDisplayName();
                    phoneNumber = contactInfo.getPhoneNumber();
                }
            } catch (Exception e) {
                UiKit.showToast("获取姓名和手机号码失败，请手动输入", activity);
            }
        }
        if (!TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(contactName)) {
            Map<String, String> data = new HashMap<>();
            // Either value may be null here when only the other one was found.
            data.put("contactName", contactName);
            data.put("mobile", phoneNumber);
            callback.invoke(JsonHelper.getInstance().toJson(data));
        }
    }

    @ReactMethod
    public void getContacts(ReadableMap params, final Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        // The current activity must be a BaseActivity, since both the permission request and the
        // later picker launch go through it.
        final BaseActivity activity = (BaseActivity) getCurrentActivity();
        // 1 is the permission request code; on grant, ContactsPermissionCallback opens the picker.
        activity.requestPermissionsWithListener(activity, new String[]{Manifest.permission.READ_CONTACTS}, 1,
                new ContactsPermissionCallback(this, callback, activity));
    }

    /**
     * Wraps callBack in a listener that handles exactly one activity result, whatever its request
     * code. RESULT_CANCELED and RESULT_OK go to the matching method, and other result codes are
     * dropped. In every case the listener then unregisters itself, so whichever result arrives
     * first after registration is the one it consumes.
     */
    @NonNull
    final BaseActivityEventListener getEventListener(
            final ActivityResultCallBack callBack) {
        return new BaseActivityEventListener() {

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callBack.onResultCanceled(requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_OK) {
                    callBack.onResultOk(requestCode, resultCode, data);
                }
                // Removing the listener here makes each one one-shot, so every caller must
                // register a fresh listener for each launch.
                getReactApplicationContext().removeActivityEventListener(this);
            }
        };
    }

    @ReactMethod
    public void pickCommonCalendar(final ReadableMap params, Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
            @Override
            public void onResultOk(int requestCode, int resultCode, Intent data) {
                // Only a calendar result is answered, with the returned extras converted to a map
                // and serialized to JSON. A cancel answers "{}" whatever the request code.
                if (requestCode == REQUEST_CODE_CALENDAR) {
                    callback.invoke(JsonHelper.getInstance().toJson(
                            BundleUtils.bundleToWritableMap(data.getExtras()).toHashMap()));
                }
            }

            @Override
            public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                callback.invoke("{}");
            }
        });
        // The listener is registered before the calendar starts so its result is caught; the
        // launch itself is posted to the UI thread.
        getReactApplicationContext().addActivityEventListener(eventListener);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                RNCalendarActivity.start(activity, BundleUtils.readableMapToBundle(params), REQUEST_CODE_CALENDAR);
            }
        });
    }

    /**
     * 展示Alert的弹窗
     *
     * @param params 解析参数 title leftText rightText
     */
    @ReactMethod
    public void showAlert(ReadableMap params, Callback leftCallback, Callback rightCallback) {

        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The dialog is built on the UI thread because @ReactMethod calls do not arrive on it.
        activity.runOnUiThread(new AlertDialogRunnable(this, params, activity, leftCallback, rightCallback));
    }

    /**
     * 展示单纯的Toast
     *
     * @param params 解析参数 showInfo
     */
    @ReactMethod
    public void showToast(final ReadableMap params) {

        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiKit.showToast(params.getString("showInfo"), activity);
            }
        });
    }

    @ReactMethod
    public void jumpGestureLock(final Callback callback) {
    }

    @ReactMethod
    public void openMarkPage(final ReadableMap params, final Callback callback) {
    }

    @ReactMethod
    public void setMarkPage(final ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void showOnlineDialog(final ReadableMap params, final Callback callback) {
    }

    @ReactMethod
    public void closePageLoading(final ReadableMap params) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The params are cast to ReadableNativeMap so they can be flattened into a HashMap
                // for RNConfig; the notice is sent from the UI thread.
                RNConfig.getInstance().notifyJSLoaded(((ReadableNativeMap) params).toHashMap());
            }
        });
    }

    @ReactMethod
    public void pickCommonCity(final ReadableMap params, final Callback callback) {
    }

    @ReactMethod
    public void changeCountryCode(final ReadableMap params, final Callback callback) {

        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
            @Override
            public void onResultOk(int requestCode, int resultCode, Intent data) {
                // Only an area-list result with extras is answered, with the chosen name and code
                // as JSON. A cancel is ignored, so JS gets no callback in that case.
                if (requestCode == REQUEST_CODE_AREA) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("countryName", bundle.getString("countryName"));
                        map.put("countryCode", bundle.getString("countryCode"));
                        callback.invoke(JsonHelper.getInstance().toJson(map));
                    }
                }
            }

            @Override
            public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                // 取消不做处理
            }
        });
        getReactApplicationContext().addActivityEventListener(eventListener);
        // The current country name and code from JS are forwarded as extras to the country-code
        // list route, which is started with REQUEST_CODE_AREA.
        String countryCode = params.getString("countryCode");
        String countryName = params.getString("countryName");
        Bundle bundle = new Bundle();
        bundle.putString("countryName", countryName);
        bundle.putString("countryCode", countryCode);

        URLBridge.createInnerRouter("member", "countryCodeList")
                .withJumpCode(REQUEST_CODE_AREA)
                .withExtras(bundle).start(activity);
    }

    @SuppressWarnings("UnusedParameters")
    @ReactMethod
    public void showModalWebview(final ReadableMap params, final Callback callback) {
    }

    @ReactMethod
    public void login(final ReadableMap params, final Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // OK and cancel both answer JS the same way: with the login state read from User at that
        // moment, plus the device info handed to the lambda. Other result codes answer nothing.
        BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
            @Override
            public void onResultOk(int requestCode, int resultCode, Intent data) {
                TCDeviceInfoModule.invokeDeviceInfo(activity.getApplicationContext(),
                        deviceInfo -> callback.invoke(User.getInstance().isLogin(), deviceInfo));
            }

            @Override
            public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                TCDeviceInfoModule.invokeDeviceInfo(activity.getApplicationContext(),
                        deviceInfo -> callback.invoke(User.getInstance().isLogin(), deviceInfo));
            }
        });
        getReactApplicationContext().addActivityEventListener(eventListener);
        Bundle bundle = new Bundle();
        // forcedlogin is copied only when JS supplied it, so otherwise the login route sees no
        // such key.
        if (params.hasKey("forcedlogin")) {
            bundle.putString("forcedlogin", params.getString("forcedlogin"));
        }
        // The login screen is launched with REQUEST_CODE_COLLECTION_LOGIN after the listener is
        // registered.
        RouteCenter.routeWithCode(activity, RouteConfig.LoginActivity.getRoutePath(), bundle, REQUEST_CODE_COLLECTION_LOGIN);
    }

    @ReactMethod
    public void logout(final ReadableMap params, final Callback callback) {
        // Logs out synchronously and then calls back with no arguments; unlike the other methods,
        // it does not need a current activity.
        User.getInstance().logout();
        callback.invoke();
    }

    @ReactMethod
    public void startScreenRecorder(ReadableMap params, final Callback callback) {
    }

    @ReactMethod
    public void stopScreenRecorder(ReadableMap params, final Callback callback) {
    }
}
