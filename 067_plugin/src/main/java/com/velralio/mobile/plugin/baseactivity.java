/*
 * A sealed subclass of CustomerMainActivity that sends its service starts and binds, activity
 * launches, theme and view-inflation setup and base context through SimpleActivityHelper, always
 * keyed by the superclass's fully qualified name. Each override hands the helper's result to the
 * matching superclass method, so the superclass runs on what the helper returns rather than on the
 * raw arguments.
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
  @Override
  public ComponentName startService(Intent intent) {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.customer.activity.CustomerMainActivity", intent));
  }

  @Override
  public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.customer.activity.CustomerMainActivity", intent), serviceConnection, i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both helper calls come before super.onCreate so that theme and inflation setup are in place
    // before the superclass builds its views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerMainActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerMainActivity", this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The attached context is whatever the helper returns for the class name; newBase is not
    // forwarded.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerMainActivity"));
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // This overload has no options, so null is passed to the helper.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerMainActivity", intent, requestCode, null), requestCode);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerMainActivity", intent, requestCode, options), requestCode, options);
  }
}
