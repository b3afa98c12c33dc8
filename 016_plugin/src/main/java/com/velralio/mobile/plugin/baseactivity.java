/*
 * Placeholder activity extending the invoice address-selection screen. Every overridden hook
 * passes the same fixed target class name to SimpleActivityHelper and gives the helper's result to
 * the superclass. The helper's return value replaces the incoming context or intent before the
 * platform sees it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**插件占位Activity：各生命周期与启动调用经SimpleActivityHelper按目标Activity类名处理
 * */
public final class baseactivity extends MyElongInvoiceSelectAddressActivity{

    @Override
    protected void attachBaseContext(final Context _newBase) {
        // The context attached is the one the helper builds from the target class name; the
        // _newBase argument is not passed to it.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity"));
    }
    
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity", service), conn, flags);
    }
    
    @Override
    public void finish() {
        // The stack entry for this target and package is removed before super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity", "com.velralio.android.hotel");
        super.finish();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they apply to views the
        // superclass creates.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity",this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed to the helper; requestCode reaches the
        // superclass unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity",intent,requestCode,null), requestCode);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity", intent, requestCode, options), requestCode, options);
    }
    
    @Override
    public ComponentName startService(Intent service) {
        // The helper rewrites the service intent for the target class before the service is
        // started.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity", service));
    }

}
