/*
 * Sends this activity's setup and outgoing calls through SimpleActivityHelper, keyed by
 * _pulginName. Theme and inflate factory are set before the superclass's onCreate, the base
 * context comes from the helper, and intents for binding, services and activity starts are
 * replaced by the helper's result before reaching the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongHotelCommentDraftActivity;

public final class baseactivity extends MyElongHotelCommentDraftActivity {

    /**
     * Key passed to every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity";

    /**
     * Both helper calls come before super.onCreate, so theme and inflater are set before the
     * superclass's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity Style
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

        // This is for getLayoutinflater;
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is ignored; the context passed up comes only from the helper.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	// The helper gets null options here; the three-argument overload passes its own options.
    	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent) {
    	return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
