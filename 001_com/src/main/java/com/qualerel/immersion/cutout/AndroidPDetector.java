package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class AndroidPDetector implements IDetector {

    public boolean hasNotchAndroidP(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
