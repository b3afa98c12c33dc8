/*
 * Wraps the city-select activity so that its lifecycle, launch and service hooks first go through
 * SimpleActivityHelper, keyed by the wrapped activity's class name, before the inherited behaviour
 * runs. Context attachment, theme and view-inflation setup, finishing, and starting activities or
 * services and binding services all pass through the helper. Whatever context or intent the helper
 * returns is what the superclass receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelNewCitySelectActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and inflate factory are applied before super.onCreate, so both are in place
        // when the inherited onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The helper pops the stack entry, given the class name and a package name, before the
        // superclass finishes.
        SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", "com.velralio.android.globalhotel");
        super.finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload hands the helper null for options, while requestCode goes to both the
        // helper and super unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // Only the intent is rewritten here; conn and flags pass straight through.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                "com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", intent), conn, flags);
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                "com.velralio.globalhotel.activity.GlobalHotelNewCitySelectActivity", intent));
    }
}
