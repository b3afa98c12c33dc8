/*
 * Subclass of LoginActivity that routes its context setup, service calls, activity launches and
 * lifecycle through SimpleActivityHelper. Each override gives the helper its original argument
 * plus the parent class name, then passes the helper's result on to the matching superclass
 * method. In onCreate the theme and inflater factory are set before super.onCreate runs, and in
 * finish the activity stack is popped before super.finish runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.zbug.activity.LoginActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Every override passes "com.velralio.android.zbug.activity.LoginActivity", the superclass's own
 * name, so moving or renaming the parent means changing each string.
 */
public final class baseactivity extends LoginActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The context passed to the superclass is the one the helper returns for the class name.
        super.attachBaseContext(SimpleActivityHelper
                .overrideAttachBaseContext("com.velralio.android.zbug.activity.LoginActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The intent actually bound is the one the helper returns, not necessarily the caller's
        // original.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                "com.velralio.android.zbug.activity.LoginActivity", service), conn, flags);
    }

    @Override
    public void finish() {
        // Runs before super.finish and passes the package name as well as the class name.
        SimpleActivityHelper.popActivityStack("com.velralio.android.zbug.activity.LoginActivity",
                "com.velralio.android.zbug");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在onCreate之前设置主题
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.zbug.activity.LoginActivity", this);
        // 在onCreate之前设置自定义的inflaterFactory
        SimpleActivityHelper.setCustomViewInflateFactory(
                "com.velralio.android.zbug.activity.LoginActivity", this);
        // Must stay last, because Android applies a theme and an inflater factory only if they are
        // set before the superclass inflates any views.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options mark this two-argument form, and the helper's returned intent is the one
        // that gets launched.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.zbug.activity.LoginActivity", intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.zbug.activity.LoginActivity", intent, requestCode, options),
                requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The service started is whichever intent the helper returns for this class name.
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                "com.velralio.android.zbug.activity.LoginActivity", service));
    }

}
