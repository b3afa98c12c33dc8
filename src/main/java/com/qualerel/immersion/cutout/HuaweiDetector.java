/*
 * Asks the vendor HwNotchSizeUtil class, loaded by reflection, whether the screen has a notch; any
 * failure is logged and reported as no notch.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class HuaweiDetector implements IDetector {
    public boolean hasNotchHuawei(Activity activity) {
        boolean isCutout = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwHuaweiCutOutUtilClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            //  屏幕是否有切口屏，
            Method method = HwHuaweiCutOutUtilClass.getMethod("hasNotchInScreen");
            // The receiver passed is the Class object, so the call only works for a static method;
            // otherwise the exception path returns false.
            Object invoke = method.invoke(HwHuaweiCutOutUtilClass);
            // A null result counts as no notch.
            isCutout = invoke != null ? (boolean) invoke : false;
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return isCutout;
    }
}
