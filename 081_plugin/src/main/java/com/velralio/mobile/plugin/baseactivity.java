/*
 * Extends the address province picker activity and sends each lifecycle, launch and service call
 * through SimpleActivityHelper, always keyed by that parent activity's fully qualified name. Each
 * helper result replaces the intent or context that the superclass then receives. In onCreate, the
 * theme and inflate factory are set before the superclass creates views.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.AddressSelectProvinceActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends AddressSelectProvinceActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		// The context handed to the superclass comes from the helper, which is given only the
		// parent class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.activity.AddressSelectProvinceActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity",service), conn, flags);
	}

	@Override
	public void finish() {
		// The helper's stack pop, keyed by activity and package name, runs before the superclass
		// finishes the activity.
		SimpleActivityHelper.popActivityStack("com.velralio.android.group.activity.AddressSelectProvinceActivity", "com.velralio.android.group");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate so the theme and inflate factory are in place when views
		// inflate.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.activity.AddressSelectProvinceActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.activity.AddressSelectProvinceActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper gets null options here, while the three-argument overload passes its options
		// through.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.group.activity.AddressSelectProvinceActivity",service));
	}
}
