/*
 * Wraps the bus station location activity so its context, service and activity calls go first
 * through SimpleActivityHelper, keyed by the superclass's fully qualified name. The intents for
 * startActivityForResult, startService and bindService are swapped for the helper's returned
 * intent before the superclass gets them. Lifecycle hooks call the helper before delegating.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusStationLocationActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends BusStationLocationActivity {

  @Override 
  protected void attachBaseContext(Context base) {
      // The superclass gets the helper's context, built from the class name alone; base is not
      // passed on.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.BusStationLocationActivity"));
  }

  @Override 
  public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
      return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.BusStationLocationActivity", intent), conn, flags);
  }

  @Override
  public void finish() {
      // Removes the entry for this activity, named by class and package, before the normal finish
      // runs.
      SimpleActivityHelper.popActivityStack("com.velralio.android.bus.activity.BusStationLocationActivity", "com.velralio.android.bus");
      super.finish();
  }

  @Override 
  protected void onCreate(Bundle savedInstanceState) {
      // Both helper calls come before super.onCreate, so the theme and view factory are set before
      // the superclass's creation code runs.
      SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.BusStationLocationActivity", this);
      SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.BusStationLocationActivity", this);
      super.onCreate(savedInstanceState);
  }

  @Override 
  public void startActivityForResult(Intent intent, int requestCode) {
      // This overload has no options, so the helper receives null for them.
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusStationLocationActivity", intent, requestCode, null), requestCode);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusStationLocationActivity", intent, requestCode, options), requestCode, options);
  }

  @Override
  public ComponentName startService(Intent service) {
      return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.BusStationLocationActivity", service));
  }
}
