/*
 * Answers questions about the running app: its label, its package name as the package manager
 * reports it, a channel id, and whether a package name is in a fixed in-house set. The FromApp
 * variants use BaseApplication.getInstance() as the context, so the application must already
 * exist. getAppLabel and getPackageName2 are synchronized on the class, so concurrent calls to
 * either run one at a time. On any lookup exception they print the stack trace and return null and
 * an empty string respectively.
 */
package com.velralio.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.service.PackerService;
import com.velralio.base.utils.BaseAppInfoUtil;

/**
 * 应用工具类
 */
public class AppInfoUtil extends BaseAppInfoUtil {

    /**
     * 获取当前应用的标签
     */
    public synchronized static String getAppLabel(Context context) {
        // Any failure in the lookup, including a null context, is caught below, so callers must
        // handle a null label.
        try {
            return context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns getChannelId() unless it is null or empty; only then does it ask PackerService for
     * the channel.
     */
    public static String getCurrentProcessNameReflect() {
        String channelId = getChannelId();
        if (TextUtils.isEmpty(channelId)) {
            return PackerService.getPackerService().getChannel();
        }
        return channelId;
    }

    public static String getAppLabelFromApp() {
        return getAppLabel(BaseApplication.getInstance());
    }

    public static String getPackageNameFromApp() {
        return getPackageName2(BaseApplication.getInstance());
    }

    /**
     * 判断当前应用是否属于自家应用
     */
    public static boolean isElongApp() {
        // A lookup failure yields an empty name here, which matches none of the three rules below,
        // so the result is false.
        String packageName = getPackageNameFromApp();
        if ("com.velralio.hotel.ui".equals(packageName)) {
            return true;
        }
        if ("com.dp.android.elong".equals(packageName)) {
            return true;
        }
        // Two exact names are checked first, then any name with the fixed prefix; the isEmpty
        // guard keeps a null name from reaching startsWith.
        if (!TextUtils.isEmpty(packageName) && packageName.startsWith("com.velralio.app")) {
            return true;
        }
        return false;
    }

    /**
     * 获取应用的包名
     */
    public synchronized static String getPackageName2(Context ctx) {
        try {
            return ctx
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(),
                            0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断包名是否属于自家应用
     */
    public static boolean isElongPackage(String packageName) {
        // Same three rules as isElongApp, applied to a name the caller supplies; null or empty
        // gives false.
        if ("com.velralio.hotel.ui".equals(packageName)) {
            return true;
        }
        if ("com.dp.android.elong".equals(packageName)) {
            return true;
        }
        if (!TextUtils.isEmpty(packageName) && packageName.startsWith("com.velralio.app")) {
            return true;
        }
        return false;
    }

}
