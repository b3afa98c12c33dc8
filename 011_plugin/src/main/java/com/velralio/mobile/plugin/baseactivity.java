/*
 * Wraps an Activity subclass so that its context, theme, inflation, activity and service launches,
 * and finish all pass through SimpleActivityHelper, each time keyed by the same fully qualified
 * superclass name. Every intent the helper returns, not the caller's, is what reaches the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host-side stub for the plugin activity; routes context, intents and theming through SimpleActivityHelper.
public final class baseactivity extends SearchListFilterNumberTypeActivity {
    @Override
    protected void attachBaseContext(Context context) {
        // The incoming context argument is not passed on; the helper builds the base context from
        // the class name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", intent), connection, flags);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish, keyed by both the class name and its
        // package string.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", "com.velralio.android.railway");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set ahead of super.onCreate, so both are in place before
        // any views the superclass creates there.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This two-argument overload gives the helper null options, matching the call without a
        // Bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent) {
        // The helper's returned intent replaces the caller's before the service starts.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.SearchListFilterNumberTypeActivity", intent));
    }
}
