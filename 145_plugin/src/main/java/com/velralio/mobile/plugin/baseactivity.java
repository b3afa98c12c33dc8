/*
 * Subclasses HotelRetrunCashWebView and sends activity launches, service starts and binds, the
 * base context, finish and creation through static SimpleActivityHelper calls, each keyed by the
 * parent class name. The launch, start and bind overrides give the caller's intent to the helper
 * and pass whatever intent it returns to the superclass, while request codes, options, connections
 * and flags reach super unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelRetrunCashWebView;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelRetrunCashWebView {
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper receives null for options here, while the three-argument overload hands it
        // the caller's bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelRetrunCashWebView",intent,requestCode,null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelRetrunCashWebView",intent,requestCode,options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelRetrunCashWebView",service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelRetrunCashWebView",service), conn, flags);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base context is ignored, so the attached context is whatever the helper
        // returns for the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelRetrunCashWebView"));
    }

    @Override
    public void finish() {
        // The helper call runs before super.finish(), with the class name and a package name.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelRetrunCashWebView", "com.velralio.android.hotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, since Android applies a theme or an
        // inflater factory only to views created after it is set.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelRetrunCashWebView", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelRetrunCashWebView", this);
        super.onCreate(savedInstanceState);
    }
}
