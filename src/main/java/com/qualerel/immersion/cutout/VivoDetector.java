/*
 * Calls FtFeature.isFeatureSupport by reflection with a fixed flag and reports its boolean answer
 * as the cutout result; each failure is logged under one tag and yields false.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class VivoDetector implements IDetector {
    public boolean hasNotchVivo(Activity activity) {
        boolean isCutout = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class FtFeatureClass = cl.loadClass("android.util.FtFeature");
            Method isFeatureSupportMethod = FtFeatureClass.getMethod("isFeatureSupport", int.class);
            // The Class object is passed as the receiver, so the call only works for a static
            // method; otherwise the exception path returns false.
            Object invoke = isFeatureSupportMethod.invoke(FtFeatureClass, 0x00000020);
            // A null result is treated as no cutout.
            isCutout = invoke != null ? (boolean) invoke : false;
        } catch (ClassNotFoundException e) {
            Log.e("cutout tag", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("cutout tag", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("cutout tag", "hasNotchAtVivo Exception");
        }
        return isCutout;
    }
}
