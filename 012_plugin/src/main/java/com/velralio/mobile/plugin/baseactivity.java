/*
 * Subclass of the bus discount-paper activity whose overridden entry points pass their argument,
 * with the fixed parent class name, through SimpleActivityHelper before delegating to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusDiscountPaperActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper around BusDiscountPaperActivity that routes context, service,
 * activity and lifecycle calls through SimpleActivityHelper.
 */
public final class baseactivity extends BusDiscountPaperActivity {

	/**
	 * The incoming newBase is not used; the superclass receives whatever context the helper
	 * returns for this class name.
	 */
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.BusDiscountPaperActivity"));
	}
	
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.BusDiscountPaperActivity", service), conn, flags);
    }
	
    public void finish() {
        // Runs before super.finish, so the helper pops the stack while this activity is still
        // alive.
        SimpleActivityHelper.popActivityStack("com.velralio.android.bus.activity.BusDiscountPaperActivity", "com.velralio.android.bus");
        super.finish();
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflater factory are set before super.onCreate, since both must be in place
        // before the superclass inflates any views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.BusDiscountPaperActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.BusDiscountPaperActivity", this);
        super.onCreate(savedInstanceState);
    }
    
    public void startActivityForResult(Intent intent, int requestCode) {
    	// Passes null options so this overload shares the helper call with the three-argument one.
    	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusDiscountPaperActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusDiscountPaperActivity", intent, requestCode, options), requestCode, options);
    }
    
    public ComponentName startService(Intent service) {
        // The returned ComponentName comes from starting the helper's rewritten intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.BusDiscountPaperActivity", service));
    }
    
}
