/*
 * Subclasses FillinOrderActivity so that context, service, activity-start and lifecycle calls pass
 * through SimpleActivityHelper first, keyed by the parent activity's fully qualified name. The
 * base context and outgoing intents are replaced by whatever the helper returns, then given to the
 * superclass; finish and onCreate call the helper only for its side effects.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.FillinOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host stub for FillinOrderActivity that routes context, theme, intent and
 * activity-stack handling through SimpleActivityHelper.
 */
public final class baseactivity extends FillinOrderActivity {

    @Override
    public void finish() {
        // The helper runs before super.finish() and receives both the activity class name and its
        // package name.
        SimpleActivityHelper.popActivityStack("com.velralio.android.group.activity.FillinOrderActivity", "com.velralio.android.group");
        super.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is discarded, and the superclass attaches the context that the
        // helper returns instead.
        newBase = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.activity.FillinOrderActivity");
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.group.activity.FillinOrderActivity", service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.group.activity.FillinOrderActivity", service);
        return super.startService(service);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passing null options lets this overload use the same helper call as the three-argument
        // version.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.FillinOrderActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.FillinOrderActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so theme and inflate factory are set
        // before the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.activity.FillinOrderActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.activity.FillinOrderActivity", this);
        super.onCreate(savedInstanceState);
    }

}
