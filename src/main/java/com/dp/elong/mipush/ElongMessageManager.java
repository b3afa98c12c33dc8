/*
 * Starts the push SDK's PushManager, but only when the caller runs in the app's main process, so
 * other processes of the same app skip initialization.
 */
package com.dp.elong.mipush;

import android.app.ActivityManager;
import android.content.Context;

import com.igexin.sdk.PushManager;

import java.util.List;

public class ElongMessageManager {
    public static final String TAG = "ElongMessageManager";

    public static void init(Context context) {
        if (shouldInit(context)) {
            //getui 个推初始化
			PushManager.getInstance().initialize(context);
        }

    }

    /**
     * The main process is the one named after the package; returns true only if the running
     * process with this pid has that name.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


}
