/*
 * Extends a plugin activity class and routes the Android framework calls it handles through
 * SimpleActivityHelper, keyed by the plugin class name. The base context is replaced when the
 * activity attaches. The theme and view-inflation factory are installed before the superclass
 * creates the activity. Each outgoing activity or service intent goes through the helper before
 * the framework sees it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelScanHistorysListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host stub for the plugin activity; context, theme, inflation, activity and service calls
 * are routed through SimpleActivityHelper for the plugin named by _pulginName.
 */
public final class baseactivity extends HotelScanHistorysListActivity{
    /**
     * The key for every helper call below; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelScanHistorysListActivity";


    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is discarded: the helper builds the base context from the plugin name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(baseactivity._pulginName));
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent goes through the helper; conn and flags pass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, baseactivity._pulginName, service), conn, flags);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Both calls precede super.onCreate so the theme and factory are in place when the
        // superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(baseactivity._pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(baseactivity._pulginName, this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so the helper receives null.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, baseactivity._pulginName, intent, requestCode, null), requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The same options bundle goes to both the helper and the framework.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, baseactivity._pulginName, intent, requestCode, options), requestCode, options);
    }


    @Override
    public ComponentName startService(Intent service) {
        // The started service is resolved from the helper's returned intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, baseactivity._pulginName, service));
    }
}
