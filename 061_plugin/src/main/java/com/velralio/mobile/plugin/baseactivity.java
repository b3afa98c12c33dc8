/*
 * Subclasses an existing activity and routes its base context, service starts and binds, and
 * activity launches through SimpleActivityHelper before the superclass receives them. Each hook
 * gives the helper the superclass's fully qualified name along with the incoming value.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.FillinOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FillinOrderActivity{

    /**
     * The incoming newBase is never passed on; the superclass gets whatever context the helper
     * returns for that class name.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.activity.FillinOrderActivity"));
    }

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this,"com.velralio.android.group.activity.FillinOrderActivity",service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this,"com.velralio.android.group.activity.FillinOrderActivity",service),conn,flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so theme and inflate factory are already
		// set when the superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.activity.FillinOrderActivity",baseactivity.this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.activity.FillinOrderActivity",baseactivity.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This form hands the helper null options and still passes the original requestCode to the
		// superclass.
		super.startActivityForResult(SimpleActivityHelper .overrideStartActivityForResult(baseactivity.this,"com.velralio.android.group.activity.FillinOrderActivity",intent,requestCode,null),requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,"com.velralio.android.group.activity.FillinOrderActivity",intent,requestCode,options),requestCode,options);
	}

}
