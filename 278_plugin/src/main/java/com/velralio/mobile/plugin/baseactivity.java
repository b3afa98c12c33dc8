/*
 * Subclasses an existing activity and routes its context setup, finishing, service binding and
 * starting, activity launches and creation through static helper calls keyed by the parent class's
 * fully qualified name. Each override passes that name, and sometimes this activity or the given
 * intent, to the helper, then hands the helper's returned context or intent on to the superclass.
 * The class holds no state of its own.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightsOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightsOrderFillinActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base context is discarded, not passed to the helper; only the helper's
        // returned context reaches the superclass.
        base = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.FlightsOrderFillinActivity");
        super.attachBaseContext(base);
    }

    @Override
    public void finish() {
        // The helper runs before super.finish(), so it acts while the activity is still
        // unfinished.
        SimpleActivityHelper.popActivityStack("com.velralio.flight.activity.FlightsOrderFillinActivity", "com.velralio.android.flight");
        super.finish();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.activity.FlightsOrderFillinActivity", service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.activity.FlightsOrderFillinActivity", service);
        return super.startService(service);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Options are passed as null so both overloads share one helper method; the returned
        // intent replaces the caller's.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.FlightsOrderFillinActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.FlightsOrderFillinActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are already in place
        // when the parent's creation code runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.FlightsOrderFillinActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.FlightsOrderFillinActivity", this);
        super.onCreate(savedInstanceState);
    }
}
