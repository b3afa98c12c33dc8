/*
 * Stamps analytics events with shared fields and passes them to the Countly shared instance,
 * logging failures instead of throwing them. init must run first to store the CountlyConfig that
 * getConfig hands out. Before that, every record method's getConfig call throws, and the catch
 * logs it and drops the event. onStart and onStop bracket a session for both Countly and MVTUtils.
 */
package com.velralio.mobile.countly;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.countly.MVTUtils;
import com.velralio.mobile.countly.support.Countly;
import com.velralio.mobile.countly.support.CountlyConfig;

import java.util.Map;

public class ElongCountly {

    private static final String TAG = "ElongCountly";
    /**
     * Held statically and shared by every caller; it stays null until init, and a later init
     * replaces it.
     */
    private static CountlyConfig countlyConfig;

    public static void init(CountlyConfig config) {
        countlyConfig = config;
    }

    public static CountlyConfig getConfig() {
        if (countlyConfig == null) {
            throw new IllegalStateException("ElongCountly has not init.");
        }
        return countlyConfig;
    }

    /**
     * Reads the channel string from the application's meta-data. It returns null when the app has
     * no meta-data bundle, and falls back to "1.0" only when the package lookup throws.
     */
    public static String getChannelId(Context context) {

        final String defaultChannelId = "1.0";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return defaultChannelId;

    }

    public final static void onStart() {
        try {
            // Countly starts before MVTUtils; if Countly throws, MVTUtils.onStart is skipped and
            // only the exception is logged.
            Countly.sharedInstance().onStart();
            MVTUtils.onStart();
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }

    }

    public final static void onStop() {
        try {
            Countly.sharedInstance().onStop();
            MVTUtils.onStop();
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * 页面展示事件
     * Key：show
     * 
     * @param segmentation 格式为：key , value 例如：{"LocalCityID",81}
     */
    public static void recordShowEvent(Map<String, Object> segmentation) {
        // A null map is ignored silently, so no event is sent.
        if (segmentation == null) {
            return;
        }
        try {
            // Fields are written into the caller's own map, so the caller sees them afterwards and
            // loses any of its values under these keys.
            segmentation.put("channelId", getChannelId(getConfig().getContext()));
            segmentation.put("appt", "3");
            // status is 1 for a logged-in user and 2 otherwise; a null support or user throws
            // here, and the catch below drops the event.
            segmentation.put("status", getConfig().getSupport().getUser().isLogin() ? 1 : 2);
            String bizChannel = getConfig().getSupport().getBizChannel();
            // ch is added only for a non-empty biz channel, so a null or "" channel leaves any ch
            // the caller already put in place.
            if (!TextUtils.isEmpty(bizChannel)) {
                segmentation.put("ch", bizChannel);
            }
            ElongCountly.recordEvent("show", segmentation);
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * 页面点击事件
     * key:click
     * 
     * @param segmentation 格式为：key , value 例如：{"LocalCityID",81}
     */
    public static void recordClickEvent(Map<String, Object> segmentation) {
        if (segmentation == null) {
            return;
        }
        try {
            // Unlike show and info events, click events get no channelId or appt, only status and
            // ch.
            segmentation.put("status", getConfig().getSupport().getUser().isLogin() ? 1 : 2);
            String bizChannel = getConfig().getSupport().getBizChannel();

            if (!TextUtils.isEmpty(bizChannel)) {
                segmentation.put("ch", bizChannel);
            }
            ElongCountly.recordEvent("click", segmentation);
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * 页面信息事件
     * key: info
     * 
     * @param segmentation 格式为：key , value 例如：{"error","1"} {"locate","true"}
     */
    public static void recordInfoEvent(Map<String, Object> segmentation) {
        if (segmentation == null) {
            return;
        }
        try {
            segmentation.put("appt", "3");
            segmentation.put("channelId", getChannelId(getConfig().getContext()));
            segmentation.put("status", getConfig().getSupport().getUser().isLogin() ? 1 : 2);
            String bizChannel = getConfig().getSupport().getBizChannel();
            if (!TextUtils.isEmpty(bizChannel)) {
                segmentation.put("ch", bizChannel);
            }
            ElongCountly.recordEvent("info", segmentation);
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * 上传事件
     */
    private static void recordEvent(String key, Map<String, Object> segmentation) {
        // Always counts the event once; it has no try of its own and relies on the public callers
        // to catch and log failures.
        Countly.sharedInstance().recordEvent(key, segmentation, 1);
    }

    /**
     * 上传事件
     */
    @Deprecated
    public static void recordEvent(String key, Map<String, Object> segmentation, int count) {
        try {
            Countly.sharedInstance().recordEvent(key, segmentation, count);
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

}
