/*
 * Subclasses the customer call-back appointment activity and routes its lifecycle and launch calls
 * through SimpleActivityHelper, each time passing that parent class's fully qualified name as a
 * key. Theme and view inflation setup run in onCreate before the parent's own onCreate, and the
 * base context is replaced at attach time. Each outgoing Intent for activities or services goes to
 * the helper first, and the Intent it returns is what reaches the framework.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerCallBackAppointmentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CustomerCallBackAppointmentActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		// Theme and inflate factory are set before super.onCreate, since the parent inflates its
		// views there.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerCallBackAppointmentActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerCallBackAppointmentActivity", this);
		super.onCreate(bundle);
	}

	@Override
	protected void attachBaseContext(Context paramContext) {
		// The context given to super comes from the helper, chosen by class name alone.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.customer.activity.CustomerCallBackAppointmentActivity"));
	}

	@Override
	public boolean bindService(Intent paramIntent,
			ServiceConnection paramServiceConnection, int paramInt) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(
						this,
						"com.velralio.customer.activity.CustomerCallBackAppointmentActivity",
						paramIntent), paramServiceConnection, paramInt);
	}

	@Override
	public void finish() {
		// The helper pops the stack entry for this class and package name before the framework
		// finishes the activity.
		SimpleActivityHelper.popActivityStack(
				"com.velralio.customer.activity.CustomerCallBackAppointmentActivity", "com.velralio.android.customer");
		super.finish();
	}

	@Override
	public void startActivityForResult(Intent paramIntent,
			int paramInt) {
		// The request code goes unchanged to both the helper and super, and this two-argument form
		// hands the helper a null options Bundle.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						"com.velralio.customer.activity.CustomerCallBackAppointmentActivity",
						paramIntent, paramInt, null), paramInt);
	}

	@Override
	public void startActivityForResult(Intent paramIntent,
			int paramInt, Bundle paramBundle) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						"com.velralio.customer.activity.CustomerCallBackAppointmentActivity",
						paramIntent, paramInt, paramBundle), paramInt, paramBundle);
	}

	@Override
	public ComponentName startService(Intent paramIntent) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, "com.velralio.customer.activity.CustomerCallBackAppointmentActivity",
				paramIntent));
	}

}
