/*
 * Stands in for RailwaySearchListActivity by subclassing it and passing the context, service,
 * launch, theme, view-inflation and finish hooks through SimpleActivityHelper, each keyed by that
 * parent's full class name. Every override changes only the argument or adds a helper call, then
 * hands off to the parent's own method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySearchListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySearchListActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base context is ignored; only the context returned by the helper reaches
        // the parent.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwaySearchListActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this, "com.velralio.android.railway.activity.RailwaySearchListActivity", intent), conn, flags);
    }   

    public void finish() {
        // The helper call runs before super.finish(), so it is made while the activity is still
        // open.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.RailwaySearchListActivity", "com.velralio.android.railway");
        super.finish();
    }    

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // when the parent's creation runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwaySearchListActivity", baseactivity.this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwaySearchListActivity", baseactivity.this);
        super.onCreate(savedInstanceState);
    }   

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options are passed so both overloads go through the same helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.android.railway.activity.RailwaySearchListActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.android.railway.activity.RailwaySearchListActivity", intent, requestCode, options), requestCode, options);
     }

    public  ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this, "com.velralio.android.railway.activity.RailwaySearchListActivity", service));
    }   
}
