/*
 * Wraps the host's flight-info activity so that its context, theme, view inflation, service calls,
 * activity launches and finish all pass through SimpleActivityHelper first, each time keyed by the
 * same fully qualified host class name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightsInfoActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightsInfoActivity {

  @Override protected void attachBaseContext(Context newBase) {
    // The incoming newBase is not forwarded; the superclass receives whatever context the helper
    // returns for that class name.
    super.attachBaseContext(
        SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.FlightsInfoActivity"));
  }

  @Override public boolean bindService(Intent service, ServiceConnection conn, int flags) {
    // Only the intent is replaced by the helper's result; conn and flags pass through unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this,
        "com.velralio.flight.activity.FlightsInfoActivity", service), conn, flags);
  }

  @Override public void finish() {
    // The helper call comes before super.finish so it runs while the activity is still live.
    SimpleActivityHelper.popActivityStack(
        "com.velralio.flight.activity.FlightsInfoActivity", "com.velralio.android.flight");
    super.finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflate factory are set before super.onCreate, so any views built there see them.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.FlightsInfoActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.FlightsInfoActivity",
        this);
    super.onCreate(savedInstanceState);
  }

  @Override public void startActivityForResult(Intent intent, int requestCode) {
    // This overload has no options, so null is handed to the helper in their place.
    super.startActivityForResult(
        SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.FlightsInfoActivity", intent,
            requestCode, null), requestCode);
  }

  @Override public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(
        SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.FlightsInfoActivity", intent,
            requestCode, options), requestCode, options);
  }

  @Override public ComponentName startService(Intent serviceIntent) {
    return super.startService(SimpleActivityHelper.overrideStartService(this,
        "com.velralio.flight.activity.FlightsInfoActivity", serviceIntent));
  }
}
