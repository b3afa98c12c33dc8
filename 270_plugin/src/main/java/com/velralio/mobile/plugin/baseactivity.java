/*
 * Routes this activity's context, theme, view inflation, service calls and activity launches
 * through SimpleActivityHelper, each keyed by the TARGET_ACTIVITY name. Each override lets the
 * helper act first or return a replacement Intent or Context, then passes the result to the
 * superclass method of the same name. finish also clears this target's entry from the helper's
 * activity stack.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.CitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side proxy activity that forwards its lifecycle and component calls
 * through SimpleActivityHelper for the plugin's CitySelectActivity.
 */
public final class baseactivity extends CitySelectActivity {
    /**
     * Key passed to every helper call; TARGET_PACKAGE is used only when popping the stack.
     */
    private static final String TARGET_ACTIVITY = "com.velralio.android.railway.activity.CitySelectActivity";
    private static final String TARGET_PACKAGE = "com.velralio.android.railway";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context given to super is whatever the helper returns for the target name, not the
        // one passed in.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(TARGET_ACTIVITY);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so that views inflated there use
        // them.
        SimpleActivityHelper.onCreateSetTheme(TARGET_ACTIVITY, this);
        SimpleActivityHelper.setCustomViewInflateFactory(TARGET_ACTIVITY, this);
		super.onCreate(savedInstanceState);
    }


    @Override
    public ComponentName startService(Intent service) {
        Intent intent = SimpleActivityHelper.overrideStartService(this, TARGET_ACTIVITY, service);
        return super.startService(intent);
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Intent intent = SimpleActivityHelper.overrideBindService(this, TARGET_ACTIVITY, service);
        return super.bindService(intent, conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, TARGET_ACTIVITY, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form goes through the same helper, with null options.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, TARGET_ACTIVITY, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // The stack entry is popped before the superclass finishes.
        SimpleActivityHelper.popActivityStack(TARGET_ACTIVITY, TARGET_PACKAGE);
        super.finish();
    }

	
}
