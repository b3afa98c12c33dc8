/*
 * Subclasses the plugin activity and passes its framework calls through SimpleActivityHelper,
 * keyed by the name in _pulginName. The helper supplies the base context, sets the theme and view
 * factory on creation, and rewrites each service or activity intent before the superclass receives
 * it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelCommentDraftActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, theme, service and activity calls of the
 * plugin activity through SimpleActivityHelper.
 */
public final class baseactivity extends HotelCommentDraftActivity {

    /**
     * Matches the superclass's fully qualified class name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.HotelCommentDraftActivity";

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int i) {
        // Only the intent is rewritten; the connection and flags pass through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), serviceconnection,
                i);

    }

    protected void onCreate(Bundle bundle) {
        // Both helper steps come before super.onCreate, so layouts inflated there already get the
        // plugin theme and view factory.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int i) {
        // This overload gives the helper a null options bundle; the request code passes through
        // unchanged.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, i, null), i);
    }

    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, i, bundle), i, bundle);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
