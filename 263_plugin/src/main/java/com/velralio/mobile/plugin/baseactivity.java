/*
 * Subclasses a hotel email-selection activity so that its base context and every outgoing service
 * or activity intent go through SimpleActivityHelper, keyed by the fixed name in _pulginName.
 * Whatever the helper returns is handed to the superclass in place of the original argument.
 * onCreate applies theme and inflater settings before the superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSelectEmailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSelectEmailActivity {
    /**
     * Key passed on every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSelectEmailActivity";

    /**
     * Theme and inflate factory are set before super.onCreate, since the superclass may inflate
     * its layout there and Android reads both during inflation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null), requestCode);
    }

    /**
     * Both overloads pass requestCode and options to the helper, so the rewritten intent can
     * depend on them.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options), requestCode, options);
    }

}
