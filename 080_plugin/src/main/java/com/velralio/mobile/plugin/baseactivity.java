/*
 * Subclasses a host activity so that theme setup, view inflation, service starts and binds,
 * activity launches and the base context all pass through SimpleActivityHelper, keyed by the
 * _pulginName string. Each override hands the helper's returned Intent or Context to the
 * superclass in place of the caller's.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.HotelListFilterOptimizeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelListFilterOptimizeActivity  {

    /**
     * Key passed to every helper call; it equals the superclass's fully qualified class name.
     */
    public static final String _pulginName = "com.velralio.flight.activity.HotelListFilterOptimizeActivity";


    
	@Override
	protected void onCreate(Bundle savedInstanceState)	{
		// Theme and inflate factory are applied before super.onCreate runs, so the superclass's
		// setup sees them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(baseactivity._pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
    
	@Override
	public ComponentName startService(Intent service) {
		// The helper's returned Intent, not the caller's, reaches the superclass, whose
		// ComponentName is returned.
		return super.startService(SimpleActivityHelper.overrideStartService(this,
                baseactivity._pulginName,
                service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
            int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, baseactivity._pulginName, service), 
				conn, 
				flags);
	}
	
	/**
     * 由插件助手改写 intent 后再启动
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                baseactivity._pulginName,
                intent,
                requestCode,
                options), requestCode, options);
    }
    /**
     * 由插件助手改写 intent 后再启动
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This form passes null options to the helper and calls the two-argument superclass
        // method.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                baseactivity._pulginName,
                intent,
                requestCode,
                null), requestCode);
    }

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is replaced by the helper's context, chosen only by plugin name.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}    
}
