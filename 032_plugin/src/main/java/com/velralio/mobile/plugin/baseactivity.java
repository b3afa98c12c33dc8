/*
 * Wraps an existing hotel-photos activity so that its base context, theme, view inflation, service
 * binding and starting, and activity launches go through SimpleActivityHelper, keyed by one fixed
 * class name. Each override gives the incoming intent or context to the helper first and passes
 * only the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelPhotosActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelPhotosActivity {
	/**
	 * Key passed to every helper call; it spells the superclass's fully qualified class name.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelPhotosActivity";

    protected void attachBaseContext(Context newBase) {
        // The system-supplied newBase is not forwarded; the superclass receives whatever context
        // the helper returns for the key.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // when the superclass's creation code runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options to the helper, so both startActivityForResult forms
        // share one intent-rewriting path.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

}
