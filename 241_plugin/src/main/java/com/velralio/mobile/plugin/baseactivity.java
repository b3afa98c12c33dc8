package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.OnlineChattingSelectOrdersActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Hack
 *   Hook Android API
 */
public final class baseactivity extends OnlineChattingSelectOrdersActivity {

    /**
     * Every hook passes the parent class's fully qualified name as a key, so that string must
     * change with the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, since the parent's onCreate may
        // inflate views that need both.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.OnlineChattingSelectOrdersActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.OnlineChattingSelectOrdersActivity",this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The stack entry is removed before super.finish, keyed by the parent class name and the
        // package string.
        SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.OnlineChattingSelectOrdersActivity","com.velralio.android.customer");
        super.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is never used; the base context is whatever the helper returns for the parent
        // class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.OnlineChattingSelectOrdersActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.customer.activity.OnlineChattingSelectOrdersActivity",service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.customer.activity.OnlineChattingSelectOrdersActivity",service));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.OnlineChattingSelectOrdersActivity",intent,requestCode,options), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper gets null options here, matching the three-argument form called without
        // options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.OnlineChattingSelectOrdersActivity",intent,requestCode,null), requestCode);
    }
}
