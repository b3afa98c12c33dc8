/*
 * Subclasses a bank-card activity so that its lifecycle and launch calls first go through
 * SimpleActivityHelper, keyed by the parent class's fully qualified name. onCreate sets the theme
 * and view inflate factory before the parent runs. finish pops a stack entry for that name and a
 * package name. For startService, bindService and both startActivityForResult overloads, the
 * helper's returned intent replaces the given one before the parent call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardAddActivity;

public final class baseactivity extends MyElongBankCardAddActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		// The theme and inflate factory are set before super.onCreate, so they are already in
		// place when the parent's own onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(
				"com.velralio.myelong.activity.MyElongBankCardAddActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				"com.velralio.myelong.activity.MyElongBankCardAddActivity",this);
		super.onCreate(bundle);
	}

	@Override
	public void finish() {
		SimpleActivityHelper.popActivityStack(
				"com.velralio.myelong.activity.MyElongBankCardAddActivity",
				"com.velralio.android.myelong");
		// The stack entry is popped before the parent finishes the activity.
		super.finish();
	}

	// The helper supplies the base context for this activity in place of the given one.
	@Override
	protected void attachBaseContext(Context newBase) {
		// Only the class name reaches the helper; newBase is not passed anywhere.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongBankCardAddActivity"));
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,
				"com.velralio.myelong.activity.MyElongBankCardAddActivity", service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {

		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				"com.velralio.myelong.activity.MyElongBankCardAddActivity", service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper gets requestCode and a null options bundle, while the parent gets the
		// original requestCode with the rewritten intent.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						"com.velralio.myelong.activity.MyElongBankCardAddActivity", intent, requestCode, null),
						requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// This works like the two-argument overload, except that options go to both the helper and
		// the parent.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.myelong.activity.MyElongBankCardAddActivity", intent, requestCode,
						options), requestCode, options);
	}

}
