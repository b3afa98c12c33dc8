/*
 * Lets JavaScript add, cancel and query local reminders held by AlarmManagerHelper, each one
 * identified by its "alarmUrl". Every method does its work on the current activity's UI thread and
 * answers through invokeCallBack with a JSON string such as {"result":"0"}. setLocalAlarm refuses
 * a URL that already has an alarm and parses the start time. It then shifts that time onto the
 * elapsedRealtime clock using the server time from DateGetter, and passes the AlarmBuilder from
 * builderAlarm to success.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.os.SystemClock;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.module.localpush.AlarmManagerHelper;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.date.DateGetter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 本地提醒
 */

public class TRNBLocalNotificationModule extends ReactContextBaseJavaModule {
    public TRNBLocalNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBLocalNotification";
    }

    /**
     * 添加本地提醒
     * 本地提醒 返回结果。0，成功；1，参数错误或设置失败；2，通知已存在；
     *
     * @param readableMap 本地提醒信息
     */
    @ReactMethod
    public void setLocalAlarm(final ReadableMap readableMap, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBLocalNotificationModule.setLocalAlarm()-------");
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            invokeCallBack(callback, 1);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int result;
                String alarmUrl = readableMap.getString("alarmUrl");
                boolean hasAlarm = AlarmManagerHelper.getInstance(activity).hasAlarm(activity, alarmUrl);
                if (hasAlarm) {// 本地提醒存在
                    result = 2;
                } else {// 本地提醒不存在

                    String startTime = readableMap.getString("alarmStartTime");// 提醒开始时间字符串
                    String title = readableMap.getString("alarmTitle");// 标题内容
                    String content = readableMap.getString("alarmContent");// 通知内容
                    String repeatInterval = "";// 获取重复间隔
                    if (readableMap.hasKey("repeatInterval")) {
                        repeatInterval = readableMap.getString("repeatInterval");
                    }
                    // 通知重复间隔
                    long repeat = 0;
                    // Only "day" and "week" repeat; a missing or other value leaves repeat at 0,
                    // and builderAlarm then sets no interval.
                    if ("day".equals(repeatInterval)) {// 每天
                        repeat = 86400000L;
                    } else if ("week".equals(repeatInterval)) {// 每周
                        repeat = 604800000L;
                    }
                    // 转换通知第一次响铃时间
                    boolean alarmSet = false;
                    long first = 0;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // The string is parsed in the device's default time zone. A missing or
                        // malformed value throws, which leaves first at 0 and ends in result 1.
                        first = sdf.parse(startTime).getTime();
                    } catch (Exception e) {
                    }
                    // A start time that parses to exactly epoch 0 is treated the same as a parse
                    // failure.
                    if (first != 0) {
                        // 以服务器时间换算为 elapsedRealtime 基准的响铃时间
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        final long serverTimeMillis = DateGetter.getInstance().getServerTimeMillis();
                        // For example, with elapsedRealtime at 5,000,000 and a start time 60,000
                        // ms after the current server time, first becomes 5,060,000, one minute
                        // ahead on the elapsed clock.
                        first = elapsedRealtime + first - serverTimeMillis;
                        alarmSet = success(activity, builderAlarm(activity, alarmUrl, title, content, first, repeat));
                    }
                    result = alarmSet ? 0 : 1;
                }
                invokeCallBack(callback, result);
            }
        };
        activity.runOnUiThread(runnable);
    }


    /**
     * 删除本地提醒
     *
     * @param readableMap 本地提醒信息
     * @param callback    返回值。0，成功；1，失败；
     */
    @ReactMethod
    public void cancelLocalAlarm(final ReadableMap readableMap, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBLocalNotificationModule.cancelLocalAlarm()-------");
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            invokeCallBack(callback, 1);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String alarmUrl = readableMap.getString("alarmUrl");
                AlarmManagerHelper.getInstance(activity).cancelAlarm(activity, alarmUrl);
                // Reports 0 after the cancel call whether or not an alarm existed for alarmUrl; 1
                // is returned only when there is no activity.
                invokeCallBack(callback, 0);
            }
        };
        activity.runOnUiThread(runnable);
    }

    /**
     * 获取本地提醒信息
     *
     * @param readableMap 本地提醒信息
     * @param callback    返回值。0，成功；1，失败（不存在）；
     */
    @ReactMethod
    public void getLocalAlarm(final ReadableMap readableMap, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBLocalNotificationModule.getLocalAlarm()-------");
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            // Unlike setLocalAlarm and cancelLocalAlarm, a missing activity here returns without
            // invoking callback.
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int result = 0;
                String alarmUrl = readableMap.getString("alarmUrl");
                boolean hasAlarm = AlarmManagerHelper.getInstance(activity).hasAlarm(activity, alarmUrl);
                if (!hasAlarm) {
                    result = 1;
                }
                invokeCallBack(callback, result);
            }
        };
        activity.runOnUiThread(runnable);
    }


    private AlarmManagerHelper.AlarmBuilder builderAlarm(Activity activity, String url, String title, String content, long first, long repeat) {
        AlarmManagerHelper.AlarmBuilder alarmBuilder = new AlarmManagerHelper.AlarmBuilder();
        // A repeat of 0 leaves the builder's interval untouched.
        if (repeat > 0) {
            alarmBuilder = alarmBuilder.setRepeatInterval(repeat);
        }
        return alarmBuilder.setActivityUrl(url)
                .setStartTime(first)
                .setNotificationTitle(title)
                .setNotificationContent(content);
    }

    private boolean success(Activity activity, AlarmManagerHelper.AlarmBuilder builder) {
        // Returns the boolean from setAlarm, which setLocalAlarm maps to result 0 or 1.
        return AlarmManagerHelper.getInstance(activity).setAlarm(activity, builder);
    }


    private void invokeCallBack(Callback callback, int result) {
        HashMap<String, String> resultJson = new HashMap<>();
        // The result is stored as a string, so JavaScript receives {"result":"2"} rather than a
        // number.
        resultJson.put("result", result + "");
        callback.invoke(JsonHelper.getInstance().toJson(resultJson));
    }

}
