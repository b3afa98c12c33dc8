/*
 * Subclasses FAQActivity and routes its base context, theme, view inflation, service calls,
 * activity launches and finish through SimpleActivityHelper, always passing the same class-name
 * string. Each override hands its argument to a helper and gives the returned value to the
 * superclass, so the helper decides what the framework receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.FAQActivity;

public final class baseactivity extends FAQActivity {

    /**
     * The ctx argument is ignored; the superclass gets whatever context the helper returns for the
     * class name.
     */
    @Override protected void attachBaseContext(Context ctx) {super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.FAQActivity"));}

    @Override public boolean bindService(Intent service, ServiceConnection conn, int flags) {
	return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.myelong.activity.FAQActivity", service), conn, flags);
	}

    /**
     * The helper's pop runs first, while the activity is still alive, and receives both the class
     * name and a package string.
     */
    @Override public void finish() {SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.FAQActivity", "com.velralio.android.myelong");
    super.finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState){
	// Theme and inflate factory are set before super.onCreate, because both must be in place
	// before the superclass inflates any views.
	SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.FAQActivity",this) ;
	SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.FAQActivity", this);
		super.onCreate(savedInstanceState);
		}

    @Override public void startActivityForResult(Intent intent, int requestCode) {
		// Null options let this overload share the helper call of the three-argument version;
		// requestCode goes unchanged to both helper and superclass.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.FAQActivity", intent, requestCode, null), requestCode);
		}

    @Override public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.FAQActivity", intent, requestCode, options), requestCode, options);
	}

    @Override public ComponentName startService(Intent service) {
		// The helper's returned intent, not the caller's, is started.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.FAQActivity", service));
		}
}
