/*
 * Wraps the OrderListActivity screen so that each service bind, service start and
 * activity-for-result launch first hands its Intent to SimpleActivityHelper, and the superclass
 * receives whatever Intent the helper returns. Theme, inflate factory and base context also come
 * from the helper, all under the same _pulginName key.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.OrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OrderListActivity {
    /**
     * Key passed to every helper call in this class.
     */
    public final static String _pulginName="com.velralio.android.bus.activity.OrderListActivity";
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
	return super.bindService(
	    SimpleActivityHelper.overrideBindService(
		this, _pulginName, service), conn, flags
	);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
	super.startActivityForResult(
	    SimpleActivityHelper.overrideStartActivityForResult(
		this, _pulginName, intent, requestCode, null), requestCode
	);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
	// Options go to both the helper and the superclass, while the two-argument overload gives the
	// helper null.
	super.startActivityForResult(
	    SimpleActivityHelper.overrideStartActivityForResult(
		this, _pulginName, intent, requestCode, options),
	    requestCode, options
	);
    }
    @Override
    public ComponentName startService(Intent service) {
	return super.startService(SimpleActivityHelper.overrideStartService(
	    this, _pulginName, service));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Set before super.onCreate so they are in place when the superclass builds its views.
	SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
	SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
	super.onCreate(savedInstanceState);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
	// Attaches the context the helper returns for _pulginName.
	super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
	    _pulginName));
    }
}
