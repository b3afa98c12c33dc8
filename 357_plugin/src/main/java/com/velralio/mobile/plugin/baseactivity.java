/*
 * Hosts an invoice-address activity as a subclass, handing each lifecycle, service and launch call
 * to SimpleActivityHelper before the superclass runs it. Every method passes the same wrapped
 * class name so the helper can look up that activity's settings. The helper returns the rewritten
 * Intent or Context, and that value reaches the superclass in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Stub activity that routes context, service and activity calls through SimpleActivityHelper
// on behalf of the wrapped InvoiceAddressActivity.
public final class baseactivity extends com.velralio.android.railway.activity.InvoiceAddressActivity
{
    /**
     * The incoming context is not forwarded; the helper builds the base context from the class
     * name alone.
     */
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(SimpleActivityHelper.
                overrideAttachBaseContext("com.velralio.android.railway.activity.InvoiceAddressActivity"));

    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags)
    {

        // Only the Intent is rewritten; connection and flags reach the superclass unchanged.
        return super.bindService(SimpleActivityHelper
                .overrideBindService(this, "com.velralio.android.railway.activity.InvoiceAddressActivity", intent),
                connection, flags);
    }

    public void finish()
    {
        // The helper's stack entry is removed before super.finish() runs.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.InvoiceAddressActivity",
                "com.velralio.android.railway");
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflate factory are set ahead of super.onCreate, so they are in place before
        // the superclass creates any views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.InvoiceAddressActivity",
                this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.InvoiceAddressActivity",
                this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload has no options, so null goes to the helper and the superclass gets none.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, "com.velralio.android.railway.activity.InvoiceAddressActivity", intent, requestCode, null),
                requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        // The same options Bundle goes to both the helper and the superclass.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this,
                        "com.velralio.android.railway.activity.InvoiceAddressActivity", intent, requestCode,
                        options), requestCode, options);
    }

    public ComponentName startService(Intent intent)
    {

        // The returned ComponentName comes from the superclass call on the rewritten Intent.
        return super.
                startService(SimpleActivityHelper.
                        overrideStartService(this, "com.velralio.android.railway.activity.InvoiceAddressActivity", intent));
    }

}
