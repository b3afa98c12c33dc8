/*
 * Subclasses an Android activity and rewrites its context, theme, view inflation and outgoing
 * activity and service intents through SimpleActivityHelper. Each override hands its argument to
 * the helper along with the shared plugin name and passes the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderRefundTicketActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host stub that routes context, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends RailwayOrderRefundTicketActivity {

  /**
   * Holds the superclass's fully qualified name and is the key passed to every helper call in this
   * class.
   */
  public static final String _pulginName = "com.velralio.android.railway.activity.RailwayOrderRefundTicketActivity";

  @Override
  protected void attachBaseContext(final Context newBase) {
    // The helper supplies the plugin's own context; the passed-in base is not used.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
  }

  @Override
  public boolean bindService(final Intent service, final ServiceConnection conn, final int flags) {
    // Only the intent is rewritten; the connection and flags go to the superclass unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

  SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

    super.onCreate(savedInstanceState);
  }

  @Override
  public void startActivityForResult(final Intent intent, final int requestCode) {
    // This overload has no options, so null is passed to the helper.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
  }

  @Override
  public void startActivityForResult(final Intent intent, final int requestCode,
      final Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
  }

  @Override
  public ComponentName startService(final Intent service) {
    // The started service is whatever intent the helper returns, not necessarily the one passed
    // in.
    return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
  }
  
  

}
