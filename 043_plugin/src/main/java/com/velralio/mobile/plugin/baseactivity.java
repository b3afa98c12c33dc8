/*
 * Wraps a host activity class so that its lifecycle and launch hooks first pass through
 * SimpleActivityHelper, keyed by the wrapped activity's fully qualified class name. Theme and view
 * inflation are set up before the superclass onCreate runs. Service and activity intents are
 * rewritten by the helper before being handed to the superclass. Finishing removes the helper's
 * stack entry before the real finish. Every helper call passes the same class-name string, so
 * changing the wrapped activity means updating all of them together.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity;

public final class baseactivity extends GlobalHotelRestructInsuranceIntroduceActivity {

	@Override
	public void finish() {
		// Identified by both the class name and the package string, the stack entry is popped
		// before super.finish() starts the real finish.
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.popActivityStack(
				"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
				"com.velralio.android.globalhotel");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls come before super.onCreate so the theme and inflate factory are
		// already in place when the superclass runs its own creation.
		com.velralio.mobile.plugin.utils.SimpleActivityHelper
				.onCreateSetTheme(
						"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
						this);
		com.velralio.mobile.plugin.utils.SimpleActivityHelper
				.setCustomViewInflateFactory(
						"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
						this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public ComponentName startService(Intent intent) {
		// The helper's returned intent, not the caller's original, is the one actually started.
		return super
				.startService(com.velralio.mobile.plugin.utils.SimpleActivityHelper
						.overrideStartService(
								this,
								"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
								intent));
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		return super
				.bindService(
						com.velralio.mobile.plugin.utils.SimpleActivityHelper
								.overrideBindService(
										this,
										"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
										intent), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper is given null options here, matching the two-argument superclass call below.
		intent = com.velralio.mobile.plugin.utils.SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
						intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = com.velralio.mobile.plugin.utils.SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity",
						intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The plugin helper supplies the base context in place of newBase
		super.attachBaseContext(com.velralio.mobile.plugin.utils.SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity"));
	}

}
