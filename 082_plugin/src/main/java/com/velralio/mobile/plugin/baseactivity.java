/*
 * Runs WebViewActivity under this stub class and routes its setup and launch calls through
 * SimpleActivityHelper, keyed by one plugin class name. Theme and inflater setup run before the
 * superclass onCreate, and the base context is swapped before attach. Each outgoing activity or
 * service intent is rewritten by the helper before the superclass sends it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.other.WebViewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that runs WebViewActivity as a plugin, passing context, theme,
 * activity and service calls through SimpleActivityHelper.
 */
public final class baseactivity extends WebViewActivity {
    /**
     * Key passed with every helper call below; it matches the class this stub extends.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.other.WebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {	
		// Both calls run before super.onCreate, so the theme and inflate factory are in place when
		// the superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The given context is replaced by the plugin's own context
        base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(base);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so it passes null to the same helper the three-argument
        // form uses.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);

        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        // Only the service intent is rewritten; the connection and flags reach the superclass
        // unchanged.
        service = SimpleActivityHelper.overrideBindService( this, _pulginName, service);

        return super.bindService(service, connection, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService( this, _pulginName, service);

        return super.startService(service);
    }

}
