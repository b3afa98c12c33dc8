/*
 * Subclasses DeliveryAddressActivity and sends its context setup, theming, finishing and every
 * activity and service launch through SimpleActivityHelper, keyed by the superclass's fully
 * qualified name, before the superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.DeliveryAddressActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends DeliveryAddressActivity {

  @Override
  protected void attachBaseContext(Context base) {
    // The context given to the superclass is the one the helper returns for this class name, not
    // the incoming one.
    base = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.DeliveryAddressActivity");
    super.attachBaseContext(base);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflate factory are applied before super.onCreate, since the superclass's onCreate
    // may already inflate views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.DeliveryAddressActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.DeliveryAddressActivity", this);
    super.onCreate(savedInstanceState);
  }
  @Override
  public void finish() {
    // The stack entry for this class and the railway package is popped before the activity
    // actually finishes.
    SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.DeliveryAddressActivity", "com.velralio.android.railway");
    super.finish();
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // This two-argument form passes null options so both overloads share one helper call.
    intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.DeliveryAddressActivity", intent, requestCode, null);
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode,
      Bundle options) {
    intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.DeliveryAddressActivity", intent, requestCode, options);
    super.startActivityForResult(intent, requestCode, options);
  }


  @Override
  public ComponentName startService(Intent service) {
    // As with launches, the service intent is replaced by the helper's result before the platform
    // sees it.
    service = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.DeliveryAddressActivity", service);
    return super.startService(service);
  }

  @Override
  public boolean bindService(Intent service, ServiceConnection conn,
      int flags) {
    service = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.DeliveryAddressActivity", service);
    return super.bindService(service, conn, flags);
  }
}
