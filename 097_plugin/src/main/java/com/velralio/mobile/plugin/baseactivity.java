/*
 * Subclass of the activity that routes lifecycle, service and launch calls through
 * SimpleActivityHelper before handing control to the parent, passing the parent's fully qualified
 * class name as a string each time. The context and intents are replaced by whatever the helper
 * returns, and the parent receives only those replacements.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is discarded, and the one the helper returns is what gets attached,
        // so the superclass never sees newBase as given.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(
                "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity");
        super.attachBaseContext(newBase);
    }

    @Override
    public void finish() {
        // The helper call with both the activity class name and a package name runs before
        // super.finish.
        SimpleActivityHelper.popActivityStack(
                "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                "com.velralio.android.myelong");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // when the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(
                "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                this);
        SimpleActivityHelper.setCustomViewInflateFactory(
                "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
            int flags) {
        // The intent is rewritten first, then super receives the returned intent with the caller's
        // connection and flags unchanged.
        service = SimpleActivityHelper.overrideBindService(this,
                "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this,
                "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                service);
        return super.startService(service);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
            Bundle options) {
        intent = SimpleActivityHelper
                .overrideStartActivityForResult(
                        this,
                        "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                        intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form passes null options to the helper, so both overloads share one
        // rewrite path.
        intent = SimpleActivityHelper
                .overrideStartActivityForResult(
                        this,
                        "com.velralio.myelong.activity.MyElongHotelCommentDraftActivity",
                        intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }
}
