/*
 * Wraps the host railway tip activity so that its theme, view inflation, base context, activity
 * starts and service starts and binds all go through SimpleActivityHelper, each call keyed by the
 * same plugin name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.railway.activity.RailwayTipContentActivity{

	/**
	 * Holds the superclass's fully qualified name and is the key passed to every helper call here.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayTipContentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//很多东西需要再onCreate之前初始化
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		// Both setup calls run before super.onCreate, so the inflate factory is set before the
		// superclass builds its views.
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
    protected void attachBaseContext(Context newBase) {
        // newBase is not handed to the helper; only the context the helper returns for this name
        // is attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper's returned intent replaces the caller's intent, and the same request code
        // goes to both calls.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }
    @Override
    public ComponentName startService(Intent service) {
    	// The service intent is rewritten by the helper before the superclass starts it.
    	return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
    	return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

}
