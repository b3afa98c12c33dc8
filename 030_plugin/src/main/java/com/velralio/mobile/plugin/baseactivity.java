/*
 * Routes each context, launch, service and lifecycle call through SimpleActivityHelper, keyed by
 * the superclass's fully qualified name, before it reaches the superclass. Intents and the base
 * context are replaced by what the helper returns, and onCreate prepares theme and inflation
 * before the superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
        extends com.velralio.android.group.activity.InvoiceAddressAddActivity
{

    @Override
    protected void attachBaseContext(Context base)
    {
        // The superclass receives the context the helper returns for this class name rather than
        // the incoming base.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.activity.InvoiceAddressAddActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.group.activity.InvoiceAddressAddActivity",service), conn, flags);
    }

    @Override
    public void finish()
    {
        // The helper's stack entry for this class and package is popped before the activity
        // actually finishes.
        SimpleActivityHelper.popActivityStack("com.velralio.android.group.activity.InvoiceAddressAddActivity","com.velralio.android.group");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both steps run before super.onCreate, since Android applies a theme and an inflater
        // factory only to views created afterwards.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.activity.InvoiceAddressAddActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.activity.InvoiceAddressAddActivity",this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload passes null options, so both overloads share one helper call.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.InvoiceAddressAddActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.InvoiceAddressAddActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.group.activity.InvoiceAddressAddActivity", service));
    }
}
