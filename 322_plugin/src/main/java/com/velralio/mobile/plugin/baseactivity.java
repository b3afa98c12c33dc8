/*
 * Runs as a final subclass of FAQDetailsActivity that reroutes the activity's base context,
 * service binding and starting, and activity launches through SimpleActivityHelper, always keyed
 * by _pulginName. Each override hands the helper's returned Intent or Context to the superclass
 * method, so the helper decides what is actually used.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.FAQDetailsActivity;

public  final class baseactivity extends com.velralio.myelong.activity.FAQDetailsActivity {

    /**
     * Holds the superclass's fully qualified name and is the key passed to every
     * SimpleActivityHelper call.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.FAQDetailsActivity";

    // This method must not call any callbacks because it is called
    // from attach().
    @Override
    protected void attachBaseContext(Context context) {
        Context newContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newContext);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Intent newService = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(newService, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme and view inflate factory are set up before super.onCreate
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

        // Android reads the theme while super.onCreate builds the window, so both hooks must run
        // first to take effect.
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed to share the helper path with the
        // three-argument version.
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(newIntent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(newIntent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper's Intent replaces the caller's before the service starts.
        Intent newService = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(newService);
    }


}
