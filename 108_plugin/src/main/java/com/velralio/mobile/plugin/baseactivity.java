/*
 * Plugin activity that subclasses IFlightChoosePassengerActivity and routes its theme, view
 * inflation, base context, activity starts and service calls through SimpleActivityHelper, keyed
 * by _pulginName. Each override hands super the helper's return value instead of the caller's
 * argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.IFlightChoosePassengerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件Activity：上下文、主题、启动Activity及服务的调用交给SimpleActivityHelper处理
 */
public final class baseactivity extends IFlightChoosePassengerActivity {
    /**
     * Key for every helper call; it holds the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.flight.activity.international.IFlightChoosePassengerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so the superclass's setup runs
        // with them in place.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
	protected void attachBaseContext(Context base) {
		// The context handed to super is the one the helper returns for _pulginName; base itself
		// is not passed along.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options to the helper; requestCode goes to super unchanged.
		super.startActivityForResult(SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode,
				options);
	}
		
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper
                .overrideStartService(this, _pulginName, service));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(
                SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}
}
