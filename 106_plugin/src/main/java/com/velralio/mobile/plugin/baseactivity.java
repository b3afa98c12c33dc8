/*
 * Stub activity that extends a plugin activity and sends its base context, theme, view inflation,
 * service binding and activity and service starts through SimpleActivityHelper, always keyed by
 * the plugin class name held in one constant. Each override hands the caller's intent to the
 * helper and passes the intent the helper returns on to the superclass, so the superclass never
 * sees the original intent.
 */
package com.velralio.mobile.plugin;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelSearchKeyWordSuggestActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Corresponding plugin activity:
 *     com.velralio.globalhotel.activity.GlobalHotelSearchKeyWordSuggestActivity
 */
public final class baseactivity extends GlobalHotelSearchKeyWordSuggestActivity{

    /**
     * Fully qualified name of the activity this stub extends; it is the key passed to every helper
     * call below.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelSearchKeyWordSuggestActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The attached base context is the one the helper returns for this plugin name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
                       _pulginName));
    }
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The connection and flags reach super unchanged; only the intent is replaced.
        final Intent serIntent = SimpleActivityHelper.overrideBindService(this,
                        _pulginName,
                        service);
        return super.bindService(serIntent, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate runs, so they are already in
        // place for anything the superclass inflates there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form passes null options to the helper.
        final Intent ssintent = SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName,
                intent,requestCode,null);
        super.startActivityForResult(ssintent, requestCode);
    }

    /**
     * This overload takes an options Bundle, which requires API 16; the annotation marks that
     * level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        final Intent ssintent = SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName,
                intent,
                requestCode,
                options);
        super.startActivityForResult(ssintent, requestCode, options);
    }
    @Override
    public ComponentName startService(Intent service) {
        // Starts the service from the intent the helper returns and returns whatever super gives
        // back.
        final Intent ssintent = SimpleActivityHelper.overrideStartService(this,_pulginName,service);
        return super.startService(ssintent);
    }
}
