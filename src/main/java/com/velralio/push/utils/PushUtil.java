/*
 * Helpers for the push layer. They read application meta-data, send the in-app push broadcast that
 * BasePushReceiver handles, and detect a Huawei device by reading a system property through
 * reflection.
 */
package com.velralio.push.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PushUtil {
    private static final String TAG = "PushUtil";


    /**
     * 读取meta-data中的值，含下划线时取下划线后的第二段
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
            }
            // Example: "abc_def_ghi" becomes "def". A value with no underscore is returned whole,
            // and a missing key stays null.
            if (!TextUtils.isEmpty(value) && value.contains("_")) {
                String[] fields = value.split("_");
                value = fields[1];
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "meta-data{key:" + key + " value:" + value + "}");
        return value;
    }

    /**
     * Does nothing when context or intent is null.
     */
    public static void sendPushBroadcast(Context context, Intent intent, String channel) {
        if (context != null && intent != null) {
            intent.setAction("action.tcyl.push");
            // The flag lets the broadcast reach the app even while it is stopped, and setPackage
            // limits delivery to this app's own receivers.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setPackage(context.getPackageName());
            // BasePushReceiver reads this extra back as pushChannel.
            intent.putExtra("push_channel", channel);
            context.sendBroadcast(intent);
        }
    }

    public static boolean isHuaweiDevice() {
        String manufacturer = "";
        try {
            // android.os.SystemProperties is not public API, so it is reached through reflection.
            // Any failure leaves manufacturer as "" and the method returns false.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get",
                    new Class<?>[]{String.class});
            // get is static, so the class object passed as receiver is ignored.
            manufacturer = (String) getMethod.invoke(classType, new Object[]{"ro.product.manufacturer"});
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException");
        }
        Log.i(TAG, "Get Manufacturer: " + manufacturer);
        // The match is exact and case-sensitive.
        if ("HUAWEI".equals(manufacturer)) {
            return true;
        }
        return false;
    }
}
