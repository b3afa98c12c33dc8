/*
 * Subclasses MyOrderActivity so that every intent it passes to bindService, startService or either
 * startActivityForResult form first goes through a SimpleActivityHelper method with a fixed
 * class-name string, and the returned intent is what reaches the superclass. The same string keys
 * the helper calls that supply the base context, set the theme and view inflate factory, and pop
 * the activity stack on finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.MyOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyOrderActivity {
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, "com.velralio.android.group.activity.MyOrderActivity", intent),
                serviceConnection, i);
    }


    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.group.activity.MyOrderActivity", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.group.activity.MyOrderActivity", intent));
    }

    public void finish() {
        // The stack entry is popped before super.finish runs, keyed by both the class name and the
        // package string.
        SimpleActivityHelper.popActivityStack("com.velralio.android.group.activity.MyOrderActivity", "com.velralio.android.group");
        super.finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Gives the helper null options, since this two-argument form carries no Bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.group.activity.MyOrderActivity", intent, requestCode, null), requestCode);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The incoming context is not passed on; the base context comes from the helper, built
        // from the class name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.activity.MyOrderActivity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and inflate factory are set
        // before the superclass's setup runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.activity.MyOrderActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.activity.MyOrderActivity", this);
        super.onCreate(savedInstanceState);
    }
}
