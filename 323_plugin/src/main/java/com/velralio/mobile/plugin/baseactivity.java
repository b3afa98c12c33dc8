/*
 * Subclasses MyelongAddressAddActivity so each overridden entry point first consults
 * SimpleActivityHelper, keyed by the wrapped class's full name, before calling the superclass.
 * Intents for starting activities and services or binding are replaced by whatever the helper
 * returns. The base context comes from the helper, and finish and onCreate run helper steps before
 * the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Wraps MyelongAddressAddActivity and routes its context, service, activity-start and
 * lifecycle calls through SimpleActivityHelper.
 */
public final class baseactivity extends MyelongAddressAddActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The helper supplies the base context; the one passed in is not used.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent is swapped for the helper's result; conn and flags reach the superclass
        // unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", service), conn, flags);
    }

    @Override
    public void finish() {
        // The stack entry for this class is popped before super.finish, using the wrapped class
        // name and its package.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", "com.velralio.android.railway");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they apply to any views the
        // superclass inflates during its onCreate.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null goes to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The same options bundle goes to both the helper and the superclass.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper's returned intent, not the caller's, is started.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity", service));
    }
}
