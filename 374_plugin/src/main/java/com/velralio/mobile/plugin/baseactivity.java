/*
 * Subclass of GlobalHotelFilterActivity that routes its base context, theme, view inflation and
 * each service bind, service start and activity launch through SimpleActivityHelper, always keyed
 * by one fixed class-name string. Each override swaps only the Intent or Context, passing
 * connections, flags, request codes and options unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelFilterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelFilterActivity {
    /**
     * Key for every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelFilterActivity";

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The superclass receives the context the helper returns for the name; newBase is not
        // passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(final Intent service, final ServiceConnection conn, final int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Both helper calls precede super.onCreate, so theme and inflate factory apply before the
        // superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, baseactivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Passes null options to the helper, like the three-argument overload without options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(final Intent service) {
        // Only the Intent is replaced; the result comes from the superclass.
        return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this, _pulginName, service));
    }
}
