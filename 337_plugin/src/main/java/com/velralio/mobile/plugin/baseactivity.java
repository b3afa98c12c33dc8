/*
 * Makes a final subclass of the invoice-order activity that sends context attachment, service
 * start and bind, activity launches and creation through SimpleActivityHelper, each keyed by one
 * fixed class name, and then hands the helper's result to the superclass. No state is kept beyond
 * that constant.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.MyElongInvoiceOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * proxy extend class
 *
 */
public final class baseactivity extends MyElongInvoiceOrderActivity {

	/**
	 * Holds the fully qualified name of the superclass, passed as the key in every helper call.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.myelong.MyElongInvoiceOrderActivity";
	
	public baseactivity() {
		super();
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is dropped and replaced wholly by the helper's result, so only that
		// context reaches the superclass.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}
	
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this,_pulginName, service);
		return super.startService(service);
    }
	
	public boolean bindService(Intent service, ServiceConnection conn,int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
    }
	
	public void startActivityForResult(Intent intent, int requestCode,Bundle options){
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode,options);
		super.startActivityForResult(intent, requestCode,options);
	}
	
	public void startActivityForResult(Intent intent, int requestCode){
		// The two-argument form passes null options to the helper.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode,null);
		super.startActivityForResult(intent, requestCode);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so their theme and inflate factory apply to
		// the superclass's creation.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
}
