/*
 * Wraps its superclass activity so that base context, theme, view inflation, service starts and
 * binds, and activity launches each pass through SimpleActivityHelper, keyed by one fixed class
 * name, before reaching the superclass. Every override hands the helper's returned Intent or
 * Context to super in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongCommonTravellerInformationListActivity;

public final class baseactivity extends MyElongCommonTravellerInformationListActivity {

    /**
     * Equals the superclass's fully qualified name, and every helper call in this class passes it
     * as the key.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongCommonTravellerInformationListActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is never passed to the helper, so the attached context comes only from the
        // plugin name.
        Context base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(base);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Super receives the helper's returned intent, not the caller's original.
        Intent myService = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(myService);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
	    Intent myService = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
	    return super.bindService(myService, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set theme
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        // set custom view inflate factory
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        // The theme and inflate factory calls run before super.onCreate so they are already in
        // place for whatever the superclass sets up there.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options let both overloads share one helper signature.
        Intent myintent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(myintent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The same options go to the helper and, unchanged, to super.
        Intent myintent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(myintent, requestCode, options);
     }

}
