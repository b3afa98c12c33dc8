/*
 * Wraps the hotel list activity so that its base context, theme, view inflation, activity launches
 * and service calls first pass through SimpleActivityHelper, keyed by the class name in
 * _pulginName. Each override hands the helper's result to the matching superclass method, so the
 * helper decides which context or intent the activity actually uses.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 功能:经 SimpleActivityHelper 转接上下文、主题、启动与服务调用的 HotelListActivity 外壳
 *
 */
public final class baseactivity extends HotelListActivity {
    /**
     * Key given to every helper call; it holds the superclass's fully qualified name.
     */
    public final static String _pulginName = "com.velralio.hotel.activity.HotelListActivity" ;

    @Override
    protected void attachBaseContext(Context paramContext) {
        // The base context comes from the helper, looked up by _pulginName alone.
        Context newbase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName) ;
        super.attachBaseContext(newbase);
    }

    @Override
    public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt) {
        Intent intent = SimpleActivityHelper.overrideBindService(baseactivity.this, _pulginName , paramIntent) ;
        return super.bindService(intent, paramServiceConnection, paramInt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are in place for any
        // layout inflated there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent paramIntent, int paramInt) {
        // The reassigned intent is what gets launched; this two-argument form passes a null
        // options bundle to the helper.
        paramIntent = SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, paramIntent, paramInt, null);
        super.startActivityForResult(paramIntent, paramInt);
    }

    @Override
    public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle) {
        paramIntent = SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, paramIntent, paramInt, paramBundle);
        super.startActivityForResult(paramIntent, paramInt, paramBundle);
    }

    @Override
    public ComponentName startService(Intent paramIntent) {
        Intent intent = SimpleActivityHelper.overrideStartService(baseactivity.this, _pulginName, paramIntent) ;
        return super.startService(intent);
    }
}
