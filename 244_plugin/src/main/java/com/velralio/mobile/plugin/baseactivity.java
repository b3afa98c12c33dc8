/*
 * Routes an activity's framework entry points through SimpleActivityHelper, keyed by one fixed
 * class name. The base context is replaced in attachBaseContext. Theme and view inflation are set
 * up before the parent's onCreate. Intents for binding services, starting services and starting
 * activities are rewritten by the helper before the parent implementation receives them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity 
 extends com.velralio.flight.payment.AlipayActivity
{

	//bridge activity
    public static final String _pulginName = "com.velralio.flight.payment.AlipayActivity";

    
    /**
     * 代理上下文 this
     */
    @Override
    protected void attachBaseContext(Context base) {
    	Context pluginContext = null;

        // The parent receives the helper's returned context; the incoming base is not used.
        pluginContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);

        super.attachBaseContext(pluginContext);
        return;
    }

    /**
     * 代理bindService的接口 this
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Intent tempIntent = null;
        
        // Only the intent is rewritten; conn and flags reach the parent unchanged.
        tempIntent = SimpleActivityHelper.overrideBindService(this, _pulginName, service);

        return super.bindService(tempIntent, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are in place when the
        // parent creates its views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 代理startActivityForResult的接口 this
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Intent tempIntent = null;

        // The two-argument form passes null as options to share the helper with the three-argument
        // overload.
        tempIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);

        super.startActivityForResult(tempIntent, requestCode);
        
    }

    /**
     * 代理startActivityForResult的接口 this
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
        Intent tempIntent = null;

        tempIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);

        super.startActivityForResult(tempIntent, requestCode,
    			options);
    }

	/**
	 * 代理startService的接口 this
	 */
    @Override
	public ComponentName startService(Intent service) {
        Intent tempIntent = null;

        // Returns whatever the parent yields for the rewritten intent.
        tempIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, service);

        return super.startService(tempIntent);
    }
}
