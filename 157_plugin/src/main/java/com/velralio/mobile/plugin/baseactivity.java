/*
 * Subclasses ApartmentCommentActivity so that each overridden hook first hands the same class-name
 * string to SimpleActivityHelper, and for finish a package name as well. The context, theme, view
 * inflation, and service and activity intents all pass through the helper before reaching the
 * superclass, which otherwise keeps its behavior.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentCommentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ApartmentCommentActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		// The superclass receives the context the helper builds from the class name, and newBase
		// itself is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentCommentActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentCommentActivity", service), conn, flags);
	}
	
	@Override
	public void finish() {
		// The helper's stack entry is popped before the superclass finishes the activity.
		SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentCommentActivity","com.velralio.android.apartment");
		super.finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and the inflate factory are set before super.onCreate, so views created there
		// already use them.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentCommentActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentCommentActivity", this);		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so it passes null to the helper, while the three-argument
		// overload passes its own options.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentCommentActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentCommentActivity", intent, requestCode, options),requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentCommentActivity",service));
	}
}
