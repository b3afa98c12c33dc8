/*
 * Subclass of ChatActivity that sends context attachment, theming, view inflation, service binding
 * and starting, and activity launches through SimpleActivityHelper before the parent handles them.
 * Each override passes the parent class name to the helper. Where the helper returns a context or
 * intent, that result replaces the original argument given to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.ChatActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ChatActivity{
	@Override
	protected final void attachBaseContext(Context newBase){
		// The class is final, so getSuperclass() always names ChatActivity; newBase itself is
		// ignored in favour of the helper's context.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(this.getClass().getSuperclass().getName()));
	}

	@Override
	public final boolean bindService(Intent service, ServiceConnection conn, int flags){
		return super.bindService(SimpleActivityHelper.overrideBindService(this, this.getClass().getSuperclass().getName(), service), conn, flags);
	}

	@Override
	public final void finish(){
		// Stack entry is popped before super.finish(), under the "com.velralio.android.specialhouse"
		// package name.
		SimpleActivityHelper.popActivityStack(this.getClass().getSuperclass().getName(), "com.velralio.android.specialhouse");
		super.finish();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState){
		// Theme and inflate factory are installed before super.onCreate runs, since the parent may
		// build its views there.
		SimpleActivityHelper.onCreateSetTheme(this.getClass().getSuperclass().getName(), this);
		SimpleActivityHelper.setCustomViewInflateFactory(this.getClass().getSuperclass().getName(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode){
		// Null options are passed so both overloads share one helper path.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, this.getClass().getSuperclass().getName(), intent, requestCode, null), requestCode);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode, Bundle options){
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, this.getClass().getSuperclass().getName(), intent, requestCode, options), requestCode, options);
	}

	@Override
	public final ComponentName startService(Intent service){
		// The helper's returned intent, not the caller's, is started.
		return super.startService(SimpleActivityHelper.overrideStartService(this, this.getClass().getSuperclass().getName(), service));
	}
}
