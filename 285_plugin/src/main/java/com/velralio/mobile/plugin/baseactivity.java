/*
 * Stub activity that subclasses the plugin's activity and routes its context, service and
 * activity-start calls through SimpleActivityHelper, keyed by the plugin class name. Each override
 * hands the helper's returned context or intent to the superclass. onCreate sets the theme and
 * view inflate factory before super.onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity;

// Plugin stub activity that routes context, theme, service and activity calls through SimpleActivityHelper.
public final class baseactivity
  extends MyElongApplyFullRefundDetailActivity
{
  /**
   * Holds the same string that each helper call below passes inline, so changing the target means
   * editing every literal.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity";

  protected void attachBaseContext(Context paramContext)
  {
    // paramContext is not given to the helper; the superclass is attached to whatever context the
    // helper returns for this class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity"));
  }

  public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt)
  {
    // Only the intent is rewritten; the connection and flags pass through unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity", paramIntent), paramServiceConnection, paramInt);
  }

  protected void onCreate(Bundle paramBundle)
  {
    SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity", this);
    super.onCreate(paramBundle);
  }

  public void startActivityForResult(Intent paramIntent, int paramInt)
  {
    // This overload has no options bundle, so null is passed to the helper.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity", paramIntent, paramInt, null), paramInt);
  }

  public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle)
  {
    // The request code and options bundle go to both the helper and the superclass.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity", paramIntent, paramInt, paramBundle), paramInt, paramBundle);
  }

  public ComponentName startService(Intent paramIntent)
  {
    // Returns the superclass's result for the rewritten intent.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongApplyFullRefundDetailActivity", paramIntent));
  }
}
