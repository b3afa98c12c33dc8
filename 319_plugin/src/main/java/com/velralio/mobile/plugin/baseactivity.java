/*
 * Subclasses WebViewActivity and routes its base context, theme, view inflation, finishing, and
 * outgoing activity and service intents through SimpleActivityHelper. Every call passes the fully
 * qualified name of the WebViewActivity class. Each intent-taking override replaces the caller's
 * intent with the one the helper returns and hands that to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.WebViewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends WebViewActivity {
        @Override
    protected void attachBaseContext(Context baseContext) {
        // The helper supplies the context for the target activity; the given base is not used.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.WebViewActivity"));
    }
    
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The returned intent replaces the argument, so the superclass binds with whatever the
        // helper produced; conn and flags pass through unchanged.
        service = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.WebViewActivity", service);
        return super.bindService(service, conn, flags);
    }
    
    @Override
    public void finish() {
        // The two literals join to "com.velralio.android.apartment". The stack entry is popped before
        // super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.WebViewActivity", "com.velralio.android" +
                ".apartment");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are installed before super.onCreate, so any views the
        // superclass inflates during its own onCreate already see them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.WebViewActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.WebViewActivity", this);
		super.onCreate(savedInstanceState);
		                        
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options bundle, so it passes null to the helper and shares one
        // helper path with the three-argument form below.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.WebViewActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The options bundle goes both to the helper and, unchanged, to the superclass.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.WebViewActivity", intent, requestCode, options);
        super.startActivityForResult(intent,requestCode,options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper's returned intent is what actually gets started, and its ComponentName result
        // is returned as is.
        service = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.WebViewActivity", service);
        return super.startService(service);
    }
}
