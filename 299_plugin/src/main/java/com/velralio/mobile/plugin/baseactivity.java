/*
 * Subclasses a QR-code web login activity and sends its activity-start, service-bind,
 * service-start, theme, inflate-factory and base-context steps through SimpleActivityHelper,
 * always passing the same parent class name string. The Intent and Context overrides hand the
 * value the helper returns to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.zxing.activity.QrcodeWebLoginActivity
{
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // The helper gets null options here, matching the superclass call without a Bundle;
        // requestCode goes to both.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflate factory are set before super.onCreate, so both are in place while the
        // parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.zxing.activity.QrcodeWebLoginActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.zxing.activity.QrcodeWebLoginActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The Context given to super comes only from the helper's lookup by class name; newBase is
        // not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.zxing.activity.QrcodeWebLoginActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        // Only the Intent is rewritten; conn and flags reach super unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", service));
    }
}
