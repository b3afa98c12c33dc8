/*
 * Wraps a host activity so that its base context, theme, view inflation, service binding and
 * starting, and result-bearing activity launches all pass through SimpleActivityHelper, with each
 * call keyed by the class name in _pulginName. Each override lets the helper replace the context
 * or intent, then passes that replacement to the superclass implementation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongCashMingxiActivity;

/**
 * Activity代理基类
 */
public final class baseactivity extends MyElongCashMingxiActivity {
	
	
	/**
	 * Holds the superclass's fully qualified name, and every helper call uses it as the key.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongCashMingxiActivity";


	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is discarded, so only the helper's result reaches super.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this,_pulginName, service);
		return super.bindService(service, conn, flags);
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Theme and inflate factory are applied first so they are already in place when the
    	// superclass's onCreate runs.
    	SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
    	SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passing null options lets both overloads share the same helper call.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    	intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		// The platform receives the intent as returned by the helper.
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		ComponentName ret = super.startService(service);
		return ret;
    }

	
}
