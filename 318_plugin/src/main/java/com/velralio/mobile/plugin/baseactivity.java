/*
 * Routes this activity's theme, view inflation, base context and outgoing activity and service
 * intents through SimpleActivityHelper, keyed by one plugin name. Each override hands the
 * superclass whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HongbaoInstructionActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HongbaoInstructionActivity {
    /**
     * Key passed to every helper call; its value is the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.HongbaoInstructionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, because Android applies the
        // theme and inflates views during creation.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass receives the context the helper returns for this name, not newBase.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Options are null here; the three-argument overload passes its own.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

}
