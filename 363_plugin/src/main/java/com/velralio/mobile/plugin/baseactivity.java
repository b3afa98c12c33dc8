/*
 * Wraps an activity so its base context, theme, view inflation, service calls and activity
 * launches all pass through SimpleActivityHelper, keyed by the fixed name in _pulginName. Each
 * launch or bind override first gives the intent to the helper, then passes whatever it returns to
 * the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongUserPersonalCenterActivity;

public final class baseactivity extends MyElongUserPersonalCenterActivity {
    /**
     * The key passed to every helper call; it equals the superclass's fully qualified class name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongUserPersonalCenterActivity";

    @Override
    protected void attachBaseContext(Context context) {
        // The incoming context is not passed on; the superclass receives only what the helper
        // builds from the name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
        return super.bindService(intent, connection, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        // Both calls come before super.onCreate, so the theme and factory are already in place
        // when the superclass's onCreate runs.
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed; otherwise the helper gets the same
        // arguments as the three-argument version.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

	@Override
	public ComponentName startService(Intent intent) {
        // The rewritten intent, not the caller's, is what reaches the superclass.
        intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
		return super.startService(intent);
	}

}
