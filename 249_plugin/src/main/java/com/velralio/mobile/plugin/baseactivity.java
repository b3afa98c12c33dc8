/*
 * Subclasses the customer main activity so that each of its lifecycle, launch and service calls
 * first passes through SimpleActivityHelper, keyed by the superclass's fully qualified name. The
 * helper rewrites each outgoing intent before the real framework call, and sets the theme and
 * inflate factory before creation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerMainActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CustomerMainActivity {

  protected void attachBaseContext(Context base) {
    // The incoming base context is not passed on; the superclass receives only the context the
    // helper returns for this activity name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerMainActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection conn, int flag) {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.customer.activity.CustomerMainActivity", intent), conn, flag);
  }

  public void finish() {
    // The stack entry is popped with the activity and package names before super.finish runs.
    SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.CustomerMainActivity", "com.velralio.android.customer");
    super.finish();
  }

  protected void onCreate(Bundle savedInstanceState) {
    // Both helper calls run before super.onCreate, so the theme and view factory are already in
    // place for anything the superclass does during creation.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerMainActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerMainActivity", this);

    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode) {
    // The two-argument overload passes null options to the helper, so both overloads share one
    // rewriting path.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerMainActivity", intent, requestCode, null),requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerMainActivity", intent, requestCode, options),requestCode,options);
  }

  public ComponentName startService(Intent intent) {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.customer.activity.CustomerMainActivity", intent));
  }

}
