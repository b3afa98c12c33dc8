/*
 * Subclasses the Alipay SDK's AuthActivity and routes its lifecycle and launch calls through
 * SimpleActivityHelper, passing the AuthActivity class name each time. Each service or activity
 * start hands the superclass the helper's returned intent rather than the caller's. Theme and
 * inflation setup run before creation, and finish pops the helper's stack first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.alipay.sdk.auth.AuthActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends AuthActivity {

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        Intent overrideBindService = SimpleActivityHelper.overrideBindService(this,"com.alipay.sdk.auth.AuthActivity", intent);
        return super.bindService(overrideBindService, serviceConnection, i);
    }

    @Override
    public ComponentName startService(Intent intent) {
        Intent overrideStartService = SimpleActivityHelper.overrideStartService(this, "com.alipay.sdk.auth.AuthActivity", intent);
        return super.startService(overrideStartService);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These helper calls precede super.onCreate, so they run before the superclass does any
        // creation work.
        SimpleActivityHelper.onCreateSetTheme("com.alipay.sdk.auth.AuthActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.alipay.sdk.auth.AuthActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base argument is never passed on; only the helper's returned context becomes this
        // activity's base.
        Context contextWrapper = SimpleActivityHelper.overrideAttachBaseContext("com.alipay.sdk.auth.AuthActivity");
        super.attachBaseContext(contextWrapper);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent start = SimpleActivityHelper.overrideStartActivityForResult(this, "com.alipay.sdk.auth.AuthActivity", intent, requestCode, options);
        super.startActivityForResult(start, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper gets null options here, and the superclass call uses the two-argument form.
        Intent start = SimpleActivityHelper.overrideStartActivityForResult(this, "com.alipay.sdk.auth.AuthActivity", intent, requestCode, null);
        super.startActivityForResult(start, requestCode);
    }

    @Override
    public void finish() {
        // Runs before super.finish, so the helper's stack changes before the activity finishes.
        SimpleActivityHelper.popActivityStack("com.alipay.sdk.auth.AuthActivity", "com.velralio.android.specialhouse");
        super.finish();

    }
}
