/*
 * Decides whether the screen has a cutout and caches the answer in SharedPreferences. hasCutout
 * loads the preferences and returns the cached flag if one is stored. Otherwise it runs
 * detectCutout, which asks AndroidPDetector first. Only if that finds nothing does it ask one
 * maker-specific detector chosen by ManufacturerIdentifier, and then it writes the result.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.immersion.ManufacturerIdentifier;

public class CutoutDetector implements IDetector {
    private SharedPreferences preferences;

    private boolean detectCutout(Activity activity) {
        boolean hasCutout = new AndroidPDetector().hasNotchAndroidP(activity);
        if (!hasCutout) {
            //  其他手机厂商提供的刘海屏判断方式。
            if (ManufacturerIdentifier.getInstance().isXiaomi()) {
                hasCutout = new MiuiDetector().hasNotchMiui(activity);
            } else if (ManufacturerIdentifier.getInstance().isVivo()) {
                hasCutout = new VivoDetector().hasNotchVivo(activity);
            } else if (ManufacturerIdentifier.getInstance().isOppo()) {
                hasCutout = new OppoDetector().hasNotchOppo(activity);
            } else if (ManufacturerIdentifier.getInstance().isHuawei()) {
                hasCutout = new HuaweiDetector().hasNotchHuawei(activity);
            }
        }
        //  持久存储cutout的信息
        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as a prefix, a timestamp and 0 or 1 joined by underscores, for
        // example detectCutout_1000_1.
        editor.putString("hasCutout", "detectCutout_" + System.currentTimeMillis() + "_" + (hasCutout ? "1" : "0"));
        editor.commit();
        return hasCutout;
    }

    // 判断是否是挖孔屏
    public boolean hasCutout(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!ImmersionUtil.isSupported()) {
            // 不支持时不做刘海屏检测
            return false;
        }
        //  SharedPreferences 是Android提供的持久存储的方式.
        preferences = ImmersionUtil.getPreferences(activity.getApplicationContext());
        String s = getCachedResult();
        // An empty string means nothing usable is cached.
        if (TextUtils.isEmpty(s)) {
            return detectCutout(activity);
        } else {
            // 判断是否有挖孔区域.
            return TextUtils.equals(s, "1");
        }
    }

    private String getCachedResult() {
        SharedPreferences preferences = this.preferences;
        String cacheString = preferences.getString("hasCutout", "");
        if (TextUtils.isEmpty(cacheString)) {
            return "";
        }
        // Splitting detectCutout_1000_1 on underscores gives three parts; the third part, 1, is
        // returned, and hasCutout compares it with 1.
        String[] split = cacheString.split("_");
        if (split.length >= 3) {
            String timestamp = split[1];
            return split[2];
        }
        return "";
    }
}
