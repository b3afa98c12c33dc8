/*
 * Subclasses a keyword-select activity and routes context attachment, service binding and
 * starting, and activity launches through SimpleActivityHelper, keyed by the superclass's fully
 * qualified name in _pulginName. Each override passes the helper's returned value to the
 * superclass method in place of the argument it received.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSearchKeyWordSelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSearchKeyWordSelectActivity {
    /**
     * Equals the superclass's fully qualified name, and every helper call in this class passes it
     * as the lookup key.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSearchKeyWordSelectActivity";

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, _pulginName,
                        service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so they run before the superclass's own
        // onCreate code.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void startActivityForResult(Intent data, int requestCode) {
        // This two-argument form passes null options to the helper, while the superclass still
        // gets the original requestCode.
        super.startActivityForResult(SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, data,
                        requestCode, null), requestCode);
    }
    
    @Override
    public void startActivityForResult(Intent data, int requestCode,
            Bundle options) {
        super.startActivityForResult(SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, data,
                        requestCode, options), requestCode, options);
    }
    
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper
                .overrideStartService(this, _pulginName, service));
    }

}
