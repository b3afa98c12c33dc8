/*
 * Subclasses the host's favorite-hotel activity and routes its framework entry points through
 * SimpleActivityHelper, passing the parent's fully qualified class name as a key. Outgoing intents
 * and the base context go to the helper first, and whatever it returns is what reaches the
 * superclass; theme and inflater setup run before the parent's onCreate, and the stack pop runs
 * before finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.FavoriteGlobalHotelActivity;

public final class baseactivity extends FavoriteGlobalHotelActivity {

    @Override
    protected void attachBaseContext(Context context) {
        // The context handed in by the framework is never used; only the helper's result is
        // attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.FavoriteGlobalHotelActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.FavoriteGlobalHotelActivity", service), conn, flags);
    }

    @Override
    public void finish() {
        // Runs before super.finish(), keyed by both the class name and the package string.
        SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.FavoriteGlobalHotelActivity", "com.velralio.android.myelong");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate, since a theme or inflater factory set after views
        // are inflated would not apply to them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.FavoriteGlobalHotelActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.FavoriteGlobalHotelActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options go to the helper, and the two-argument super is called, so no options reach
        // the framework.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.FavoriteGlobalHotelActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.FavoriteGlobalHotelActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.FavoriteGlobalHotelActivity", service));
    }
}
