/*
 * Wraps a recent-orders activity so that its creation, outgoing activity and service launches,
 * base context and finish all pass through a shared helper, keyed by that activity's class name.
 * The theme and inflate factory are set up before the parent's onCreate runs. Launch intents are
 * rewritten by the helper before the framework sees them. Finishing pops a stack entry keyed by
 * class and package name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

public final class baseactivity extends com.velralio.myelong.activity.MyElongRecentOrdersActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so they take effect before the parent
        // class runs its own onCreate.
        com.velralio.mobile.plugin.utils.SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongRecentOrdersActivity", this);
        com.velralio.mobile.plugin.utils.SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongRecentOrdersActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options to the same helper the three-argument overload uses, and keeps
        // requestCode unchanged.
        super.startActivityForResult(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongRecentOrdersActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongRecentOrdersActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongRecentOrdersActivity", service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent is rewritten; conn and flags reach the framework as given.
        return super.bindService(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongRecentOrdersActivity", service), conn, flags);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The helper supplies the base context from the class name alone, and newBase is not
        // passed on.
        super.attachBaseContext(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongRecentOrdersActivity"));
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish runs.
        com.velralio.mobile.plugin.utils.SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongRecentOrdersActivity", "com.velralio.android.myelong");
        super.finish();
    }

}
