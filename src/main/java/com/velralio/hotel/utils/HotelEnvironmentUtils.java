/*
 * Answers environment questions: whether PConfig reports environment 1 or 4, whether the system
 * font scale is enlarged, and whether the app is not in that target environment.
 */
package com.velralio.hotel.utils;

import android.content.Context;

import com.android.te.proxy.impl.PConfig;

/**
 * 
 * 环境值为1或4时返回true
 *
 */
public class HotelEnvironmentUtils {

    public static boolean isTargetEnvironment(Context context) {

        int env =	PConfig.getEnvironment();

        if (env == 1) {
            return true;
        } else if(env == 2 || env == 3) {
            return false;
        }else{
            return env == 4;
        }
    }

    public static boolean isLargeTextEnvironment(Context context) {
        // A scale of exactly 1.0 is the default and gives false.
        return context.getResources().getConfiguration().fontScale > 1.0f;
    }

    /** The host app, not the target-environment one. */
    public static boolean isElongApp(Context context) {
        return !isTargetEnvironment(context);
    }
}
