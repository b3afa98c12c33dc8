package com.qualerel.immersion.cutout;

import android.app.Activity;

import com.qualerel.immersion.ImmersionUtil;

public class AndroidPDetector implements IDetector {

    public boolean hasNotchAndroidP(Activity activity) {
        return ImmersionUtil.getCutoutHeight(activity) > 0;
    }
}
