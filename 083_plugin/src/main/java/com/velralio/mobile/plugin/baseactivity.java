/*
 * Stands in for the railway school-selection activity as a subclass whose theme, base context,
 * activity starts, service calls and finish are each routed through SimpleActivityHelper, always
 * identified by the parent class's full name as a string. Each override hands the helper's result
 * to the matching superclass method, so the parent runs with whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectSchoolActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySelectSchoolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so whatever they set is already in place
        // when the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwaySelectSchoolActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwaySelectSchoolActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context given to super is the one the helper returns for the parent class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwaySelectSchoolActivity"));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options to the helper and otherwise matches the three-argument
        // version below.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySelectSchoolActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySelectSchoolActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwaySelectSchoolActivity", service), conn, flags);

    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwaySelectSchoolActivity", service));
    }

    @Override
    public void finish() {
        // The stack entry is removed before super.finish, keyed by both the parent class name and
        // the railway package name.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.RailwaySelectSchoolActivity", "com.velralio.android.railway");
        super.finish();
    }
}
