/*
 * Subclasses the ticket comment list activity so that its context, theme, view inflation,
 * finishing and every outgoing activity or service intent pass through SimpleActivityHelper first.
 * Each override hands the helper the target activity's class name, then calls the superclass with
 * whatever the helper returns. No state is kept here; any shared stack or mapping lives in the
 * helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends TicketsCommentListActivity {
    // The incoming context is replaced by the one the helper resolves for the target activity.
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(SimpleActivityHelper
                .overrideAttachBaseContext("com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity"));
    }

    /**
     * The helper receives the intent first, and only its returned intent reaches the platform
     * bind, with the caller's connection and flags left unchanged.
     */
    public boolean bindService(Intent intent,
                               ServiceConnection connection, int flags) {
        return super.bindService(
                SimpleActivityHelper
                        .overrideBindService(
                                this,
                                "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                                intent), connection,
                flags);
    }

    /**
     * The helper's stack entry, keyed by both the activity class name and the package name, is
     * popped before super.finish() runs.
     */
    public void finish() {
        SimpleActivityHelper.popActivityStack(
                "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                "com.velralio.android.tickets");
        super.finish();
    }

    /**
     * Theme and inflate factory are installed before super.onCreate, so they are already in effect
     * for any views the superclass inflates there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper
                .onCreateSetTheme(
                        "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                        this);
        SimpleActivityHelper
                .setCustomViewInflateFactory(
                        "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                        this);
        super.onCreate(savedInstanceState);
    }

    /**
     * This variant passes null options to the helper, which keeps it in step with the
     * three-argument overload; the request code reaches the superclass unchanged.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(
                SimpleActivityHelper
                        .overrideStartActivityForResult(
                                this,
                                "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                                intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper
                        .overrideStartActivityForResult(
                                this,
                                "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                                intent, requestCode, options), requestCode,
                options);
    }

    /**
     * Returns whatever component the platform reports for the intent the helper produced, not for
     * the caller's original intent.
     */
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(
                this,
                "com.velralio.android.tickets.presentation.ui.activity.TicketsCommentListActivity",
                intent));
    }
}
