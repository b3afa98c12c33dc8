/*
 * Extends RailwayTradeDetailActivity so that each activity start, service start, service bind and
 * base-context attach first goes through SimpleActivityHelper with the name in _pulginName. The
 * helper's returned intent or context is what the superclass then receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayTradeDetailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwayTradeDetailActivity {

    /**
     * Key passed to every helper call; it holds the superclass's fully qualified class name.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwayTradeDetailActivity";

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only the intent is replaced; requestCode reaches both the helper and the superclass
        // unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context passed up is built by the helper from _pulginName alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate, so the theme and inflate factory are set before
        // the superclass creates its views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
