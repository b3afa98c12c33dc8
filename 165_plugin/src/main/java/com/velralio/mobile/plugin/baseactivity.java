/*
 * Subclasses a refund-apply activity so that its base context, theme, view inflation, outgoing
 * activity and service intents, and finish all pass through SimpleActivityHelper, keyed by the
 * parent activity's fully qualified name. Each override hands the helper's result to the
 * superclass method in place of the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RefundApplyActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The newBase argument is ignored; the context passed up comes only from the helper, given
        // the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper may return a different intent than service, while conn and flags reach the
        // superclass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", service), conn, flags);
    }

    @Override
    public void finish() {
        // Pops this activity's entry, identified by class name and package, before the superclass
        // finishes it.
        SimpleActivityHelper.popActivityStack("com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", "com.velralio.android.tickets");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so they act before the superclass's own
        // creation code.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options to the helper, matching this two-argument overload, which has no
        // options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Returns whatever component the superclass reports for the intent the helper returned.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.tickets.presentation.ui.activity.RefundApplyActivity", service));
    }
}
