/*
 * Extends the wrapped activity and sends each context, theme, service, launch and finish step
 * through a SimpleActivityHelper call before the superclass sees it. Every hook is keyed by the
 * same class-name string, which ties them together. Where the helper returns a value, that value
 * is passed on to super in place of the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

import dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity;

/**
 * Plugin proxy activity that routes context, theme, service and activity
 * calls through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends
        GlobalHotelOrderListUnLoginActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is never handed to the helper, so the context given to super comes only from the
        // helper call for this class name.
        super.attachBaseContext(SimpleActivityHelper
                .overrideAttachBaseContext("dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both setup calls run before super.onCreate, so theme and inflate factory are already in
        // place when the superclass's creation code runs.
        SimpleActivityHelper.onCreateSetTheme(
                "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                this);
        SimpleActivityHelper
                .setCustomViewInflateFactory(
                        "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                        this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The Intent the helper returns, not the caller's original, is the one that gets started.
        return super.startService(SimpleActivityHelper
                .overrideStartService(
                        this,
                        "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                        service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        // Only the Intent is rewritten here; conn and flags reach super unchanged.
        return super
                .bindService(
                        SimpleActivityHelper
                                .overrideBindService(
                                        this,
                                        "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                                        service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(SimpleActivityHelper
                .overrideStartActivityForResult(
                        this,
                        "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                        intent, requestCode, options), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no Bundle, so null is given to the helper as options, and super gets
        // the two-argument form.
        super.startActivityForResult(SimpleActivityHelper
                        .overrideStartActivityForResult(
                                this,
                                "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                                intent, requestCode, null),
                requestCode);
    }

    @Override
    public void finish() {
        // The stack entry for this name and package is popped before super.finish runs.
        SimpleActivityHelper.popActivityStack(
                "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity",
                "com.velralio.android.globalhotel");
        super.finish();
    }

}
