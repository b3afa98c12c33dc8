/*
 * Subclasses GlobalHotelRestructSelectPersonActivity so that context attach, service bind and
 * start, activity launches and finish go through SimpleActivityHelper under one fixed activity
 * name. Each override hands the helper's returned context or intent to the matching superclass
 * method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSelectPersonActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSelectPersonActivity {
    /**
     * Key passed to every helper call; it spells the superclass's fully qualified name.
     */
    private static final String ACTIVITY_NAME = "com.velralio.globalhotel.activity.GlobalHotelRestructSelectPersonActivity";

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The incoming newBase is not forwarded; the superclass gets only the context the helper
        // returns for this name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(ACTIVITY_NAME));
    }

    @Override
    public boolean bindService(final Intent service, final ServiceConnection conn, final int flags) {
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, ACTIVITY_NAME, service), conn, flags);
    }

    @Override
    public void finish() {
        // The helper's stack pop runs before super.finish(), with the activity name and a second
        // package-style string.
        SimpleActivityHelper.popActivityStack(ACTIVITY_NAME, "com.velralio.android.globalhotel");
        super.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Theme and inflate factory are both set before super.onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(ACTIVITY_NAME, this);
        SimpleActivityHelper.setCustomViewInflateFactory(ACTIVITY_NAME, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // This form gives the helper a null options bundle but still calls the two-argument
        // superclass method.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, ACTIVITY_NAME, intent,
                        requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, ACTIVITY_NAME, intent,
                        requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(final Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, ACTIVITY_NAME, service));
    }
}
