/*
 * Proxy activity that subclasses the apartment order-success screen and routes its activity
 * starts, service starts and binds, theme and inflater setup and base context through
 * SimpleActivityHelper, always keyed by the parent's fully qualified class name. Each override
 * passes the helper's returned intent or context to the matching super call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件代理Activity，将启动、服务及上下文相关调用交给SimpleActivityHelper按目标Activity类名处理
 */
public final class  baseactivity extends ApartmentOrderSuccessActivity {



    /**
     * The two-argument form passes null options to the helper, and the request code goes unchanged
     * to both the helper and super.
     */
    public void startActivityForResult(Intent intent, int i) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity", intent, i, null), i);
    }

    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity", intent, i, bundle), i,
                bundle);
    }
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and inflate factory are set before super.onCreate so they are in place before
        // the parent's creation logic runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity", this);
        super.onCreate(savedInstanceState);
    }


    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity", intent));
    }

    /**
     * Only the intent is rewritten; the connection and flags go to super as given.
     */
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity", intent), conn,
                flags);
    }



















    /**
     * newBase is not passed on; the base context is whatever the helper builds from the class name
     * alone.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity"));
    }


}
