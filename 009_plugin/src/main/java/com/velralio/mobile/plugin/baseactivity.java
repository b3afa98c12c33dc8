/*
 * Subclasses OccupySeatActivity so that context attachment, theme and view-inflation setup,
 * service binding and starting, and activity launches all go through SimpleActivityHelper, keyed
 * by _pulginName, before the superclass acts on them. The intent the superclass receives is
 * whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.OccupySeatActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OccupySeatActivity {
    /**
     * Equals the fully qualified name of the superclass and is passed as the key to every helper
     * call.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.OccupySeatActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is not forwarded; the superclass receives only the context the helper returns.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent),
                serviceConnection, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls must run before super.onCreate, because Android applies the theme and
        // inflate factory only to views inflated after they are set.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null stands in for the options argument, so this overload reuses the same helper call as
        // the three-argument version.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, options),
                requestCode, options);
    }


    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

}
