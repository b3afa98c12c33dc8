/*
 * Reports the device maker by testing Build.MANUFACTURER, read once at construction, for exact,
 * case-sensitive equality with fixed strings, so a value that differs only in case does not match.
 */
package com.qualerel.immersion;

import android.os.Build;
import android.text.TextUtils;

public class ManufacturerIdentifier {
    private String manufacturer;

    private ManufacturerIdentifier() {
        manufacturer = Build.MANUFACTURER;
    }

    public static ManufacturerIdentifier getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isMeizu() {
        return matches("MEIZU");
    }

    public boolean isHuawei() {
        return matches("HUAWEI");
    }

    public boolean isXiaomi() {
        return matches("XIAOMI");
    }

    public boolean isOppo() {
        return matches("oppo");
    }

    public boolean isVivo() {
        return matches("vivo");
    }

    private boolean matches(String s) {
        return TextUtils.equals(manufacturer, s);
    }

    /**
     * The holder class defers creating the single instance until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static ManufacturerIdentifier instance = new ManufacturerIdentifier();
    }
}
