/*
 * Wraps CustomerServiceHotelComplaintActivity so that its context, outgoing intents and lifecycle
 * hooks pass through SimpleActivityHelper, each call naming the parent class by its full name. The
 * intent-taking overrides hand the helper's returned intent to the superclass, so the platform
 * receives whatever the helper gives back rather than the caller's intent.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceHotelComplaintActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CustomerServiceHotelComplaintActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass gets the context the helper builds from the parent class name; newBase
        // itself is never passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
                "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity"));
    }

    @Override
    public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", paramIntent), paramServiceConnection, paramInt);
    }

    @Override
    public void startActivityForResult(Intent paramIntent, int paramInt) {
        // This overload has no options bundle, so it gives the helper null, while the
        // three-argument overload below forwards the caller's bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity",paramIntent, paramInt, null), paramInt);
    }

    @Override
    public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity",paramIntent, paramInt, paramBundle), paramInt, paramBundle);
    }

    @Override
    public ComponentName startService(Intent paramIntent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", paramIntent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate runs, so the superclass's
        // creation already sees them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", this);

        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The helper's stack entry is popped before the superclass finishes the activity.
        SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", "com.velralio.android.customer");
        super.finish();
    }
}
