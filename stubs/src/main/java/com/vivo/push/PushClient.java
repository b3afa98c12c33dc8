/* Stand-in for the vivo push SDK (com.vivo.push): the push client. Push is supported only where the vivo push service package
   (com.vivo.pushservice) is installed; switch calls answer success (0) when supported and 101
   (not supported) otherwise; getRegId answers the id a test set with setTestRegId(..), else null
   (no token). */
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static volatile String testRegId;
    private static PushClient instance;

    private final Context context;
    private boolean initialized;
    private boolean pushOn;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    /** Test hook of the stand-in: the registration id getRegId answers; null for none. */
    public static void setTestRegId(String regId) {
        testRegId = regId;
    }

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo("com.vivo.pushservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        answer(listener, true);
    }

    public void turnOffPush(IPushActionListener listener) {
        answer(listener, false);
    }

    private void answer(final IPushActionListener listener, boolean on) {
        final boolean supported = isSupport() && initialized;
        if (supported) pushOn = on;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(supported ? 0 : 101);
            }
        });
    }

    public String getRegId() {
        return testRegId;
    }
}
