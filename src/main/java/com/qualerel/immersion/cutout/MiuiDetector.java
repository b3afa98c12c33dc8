/*
 * Reads the system property ro.miui.notch through the hidden SystemProperties.getInt, reached by
 * reflection, and reports a notch only when the value equals 1.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiuiDetector implements IDetector {

    public boolean hasNotchMiui(Activity activity) {
        boolean notch = false;
        int ret = 0;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            if (SystemProperties != null) {
                //获取SystemProperties类的getInt方法
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                // The default of 0 is returned when the property is unset, which reads as no
                // notch.
                ret = (Integer) get.invoke(SystemProperties, "ro.miui.notch", 0);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            //若出错了，就会视为没有刘海
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any caught reflection failure leaves ret at 0, so the result is false; values other than
        // 1 also count as no notch.
        notch = ret == 1;
        return notch;
    }
}
