/* Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push): push is supported only where the Heytap push service package
   (com.heytap.mcs or com.coloros.mcs) is installed. register answers on the main looper with the
   id a test set with setTestRegisterId(..) (code 0), else with no id (code -1). */
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static volatile String testRegisterId;
    private static Context context;
    private static ICallBackResultService callback;
    private static boolean paused;

    /** Test hook of the stand-in: the id register answers; null for none. */
    public static void setTestRegisterId(String id) {
        testRegisterId = id;
    }

    public static void init(Context ctx, boolean needLog) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isSupportPush() {
        if (context == null) return false;
        for (String p : new String[]{"com.heytap.mcs", "com.coloros.mcs"}) {
            try {
                context.getPackageManager().getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static void register(Context ctx, String appKey, String appSecret, final ICallBackResultService cb) {
        callback = cb;
        final String id = testRegisterId;
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id != null) cb.onRegister(0, id);
                else cb.onRegister(-1, null);
            }
        });
    }

    public static String getRegisterID() {
        return testRegisterId;
    }

    public static void requestNotificationPermission() {
    }

    public static void pausePush() {
        paused = true;
    }

    public static void resumePush() {
        paused = false;
    }
}
