/*
 * Wraps the screen inherited from InvoiceAddressAddActivity so that attaching the base context,
 * creating the screen, starting or binding services and launching activities for a result all
 * first go through SimpleActivityHelper. Each call passes the parent class's fully qualified name,
 * and the helper's result is handed to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.InvoiceAddressAddActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends InvoiceAddressAddActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The context handed to the superclass comes from the helper, looked up by the class name
        // alone; the incoming base argument is not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext
                ("com.velralio.android.group.activity.InvoiceAddressAddActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService
                (this, "com.velralio.android.group.activity.InvoiceAddressAddActivity",
                        service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and the view inflate factory are set before super.onCreate, so they are
        // already in place when the superclass builds its views.
        SimpleActivityHelper.onCreateSetTheme
                ("com.velralio.android.group.activity.InvoiceAddressAddActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory
                ("com.velralio.android.group.activity.InvoiceAddressAddActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options are passed so that this overload shares the same helper call as the
        // three-argument one.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult
                (this, "com.velralio.android.group.activity.InvoiceAddressAddActivity",
                        intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult
                (this, "com.velralio.android.group.activity.InvoiceAddressAddActivity",
                        intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService
                (this, "com.velralio.android.group.activity.InvoiceAddressAddActivity",
                        service));
    }
}
