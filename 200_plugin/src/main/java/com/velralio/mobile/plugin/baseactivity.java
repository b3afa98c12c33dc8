/*
 * Wraps IFlightPaymentActivity so that its base context, theme, view inflation, service calls and
 * activity launches all first pass through SimpleActivityHelper, keyed by the wrapped activity's
 * fully qualified class name. The context and intent overrides forward only the helper's returned
 * value to the superclass, never the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.IFlightPaymentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host activity: routes context, service and activity calls of IFlightPaymentActivity through SimpleActivityHelper.
public final class baseactivity extends IFlightPaymentActivity{
@Override
protected void attachBaseContext(Context context) {
		// The incoming context is ignored; the base context comes solely from the helper's lookup
		// by class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.international.IFlightPaymentActivity"));
	}

@Override
public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
	return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.flight.activity.international.IFlightPaymentActivity", intent), connection, flags);
}
@Override   public void finish() {
    // The helper's stack entry is popped, using the class name plus a package string, before
    // super.finish() runs.
    SimpleActivityHelper.popActivityStack("com.velralio.flight.activity.international.IFlightPaymentActivity","com.velralio.android.flight");
    super.finish();
}
@Override
    protected void onCreate(Bundle savedInstanceState) {
         // Theme and inflate factory are set before super.onCreate, so any layout the superclass
         // inflates there already uses them.
         SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.international.IFlightPaymentActivity", this);
         SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.international.IFlightPaymentActivity", this);
         super.onCreate(savedInstanceState);
    }
@Override
public void startActivityForResult(Intent intent, int requestCode) {
	// Passing null options lets both overloads share one helper rewrite path.
	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.flight.activity.international.IFlightPaymentActivity", intent, requestCode,null), requestCode);
}
@Override
public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.flight.activity.international.IFlightPaymentActivity", intent, requestCode,options), requestCode, options);
}
@Override
public ComponentName startService(Intent intent) {
	return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.activity.international.IFlightPaymentActivity", intent));
}
}
