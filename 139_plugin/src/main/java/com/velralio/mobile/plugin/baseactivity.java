/*
 * Subclasses a fixed activity and passes its context, creation, launch and finish hooks through
 * SimpleActivityHelper, always keyed by the parent's fully qualified class name. For intents and
 * the base context, the helper runs first and its return value is what the parent receives.
 * Creation configures the activity through the helper before the parent's onCreate runs, and
 * finish removes the stack entry before the parent finishes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.ApartmentCommentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper for ApartmentCommentActivity: context, theme, activity/service
 * launches and stack bookkeeping are routed through SimpleActivityHelper.
 */
public final class baseactivity extends ApartmentCommentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is ignored; the attached context comes only from the helper, looked
        // up by class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.ApartmentCommentActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.specialhouse.activity.ApartmentCommentActivity", service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.ApartmentCommentActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.ApartmentCommentActivity", this);
        // Runs after both helper calls, so whatever they apply to this activity is in place before
        // the parent's creation code.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.ApartmentCommentActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Same routing as the two-argument form, but the caller's options reach both the helper
        // and the parent.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.ApartmentCommentActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.specialhouse.activity.ApartmentCommentActivity", service));
    }

    @Override
    public void finish() {
        // The entry is popped before super.finish, keyed by the class name plus the package name.
        SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.ApartmentCommentActivity", "com.velralio.android.specialhouse");
        super.finish();
    }

}
