/*
 * Subclasses a host activity so that context attachment, creation, activity launches and service
 * starts or binds each first call a SimpleActivityHelper method keyed by the parent's fully
 * qualified class name. Every overridden method then hands the helper's result to the superclass,
 * so the superclass only sees the helper's context or rewritten Intent, never the caller's.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.AddressSelectProvinceActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, theme, view inflation and intent calls
 * through SimpleActivityHelper on behalf of AddressSelectProvinceActivity.
 */
public final class baseactivity extends AddressSelectProvinceActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // The context given to the superclass is whatever the helper returns for this class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.activity.AddressSelectProvinceActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        service = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity", service);
        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are already in place
        // when the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.activity.AddressSelectProvinceActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.activity.AddressSelectProvinceActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options keep one helper signature for both overloads; the three-argument overload
        // below forwards its real options.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // As in bindService, the returned Intent replaces the caller's before starting.
        service = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity", service);
        return super.startService(service);
    }

}
