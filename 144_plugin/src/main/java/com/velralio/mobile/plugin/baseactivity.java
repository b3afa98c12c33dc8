/*
 * Reroutes this customer list activity's service binds, service starts and activity launches
 * through SimpleActivityHelper, keyed by _pulginName, and takes its base context and theme from
 * the helper under that same key.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusCustomerListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends BusCustomerListActivity {

    public static final String _pulginName = "com.velralio.android.bus.activity.BusCustomerListActivity";// 插件的名字，修改插件名字后要手动修改此字段

    /**
     * The superclass binds with the helper's returned intent, not the caller's; conn and flag pass
     * through unchanged.
     */
    public boolean bindService(Intent service, ServiceConnection conn, int flag) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service),
                conn, flag);
    }

    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    public void startActivityForResult(Intent intent, int i, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, i, options),
                i, options);
    }

    /**
     * This form gives the helper a null options bundle.
     */
    public void startActivityForResult(Intent intent, int i) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, i, null),
                i);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base is dropped; the helper's context replaces it.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate runs, so the superclass's
        // onCreate already sees them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }


}
