/*
 * Subclasses the activity named in _pulginName and routes its base context, theme, view inflation
 * and outgoing activity and service intents through SimpleActivityHelper, keyed by that name. Each
 * override hands the superclass whatever the helper returns instead of the caller's argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.PhotosWithDiscriptionActivity;

public final class baseactivity extends PhotosWithDiscriptionActivity {
  /**
   * Key passed to every helper call; its value equals the superclass's fully qualified name.
   */
  public static final String _pulginName =
      "com.velralio.myelong.activity.PhotosWithDiscriptionActivity";

  @Override
  protected void attachBaseContext(Context base) {
    // The helper supplies the plugin's context in place of the given one.
    Context proxyContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
    super.attachBaseContext(proxyContext);
  }

  @Override
  public boolean bindService(Intent intent, ServiceConnection conn, int flag) {
    return super.bindService(
        SimpleActivityHelper.overrideBindService(this, _pulginName, intent),
        conn,
        flag);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflater factory are set before super.onCreate so they are already in place when
    // the superclass's creation code runs.
    SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // The helper receives the same requestCode that is passed to super; this overload gives it
    // null options.
    super.startActivityForResult(
        SimpleActivityHelper.overrideStartActivityForResult(
            this, _pulginName, intent, requestCode, null),
        requestCode);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(
        SimpleActivityHelper.overrideStartActivityForResult(
            this, _pulginName, intent, requestCode, options),
        requestCode,
        options);
  }

  @Override
  public ComponentName startService(Intent intent) {
    // The started service comes from the helper's returned intent.
    return super.startService(
        SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
  }
}
