/*
 * Subclasses a list activity so that its framework entry points first pass through
 * SimpleActivityHelper, keyed by the parent activity's fully qualified class name. The theme and
 * view inflate factory are set up, the base context is replaced, and outgoing service and activity
 * intents are rewritten before the superclass handles them. finish removes an activity stack entry
 * before finishing.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub for ApartmentScanHistorysListActivity; routes context, service and
 * activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends ApartmentScanHistorysListActivity{
  protected void onCreate(Bundle savedInstanceState) {
    // Both calls come before super.onCreate so the theme and inflate factory are already in place
    // when the superclass's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity",this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity",this);
    super.onCreate(savedInstanceState);
  }


  protected void attachBaseContext(Context newBase) {
    // newBase is ignored; the attached context comes only from the helper, looked up by class
    // name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity"));
  }


  public ComponentName startService(Intent service) {
    return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity",service));
  }


  public boolean bindService(Intent service, ServiceConnection conn,
      int flags) {
    // Only the intent is rewritten; conn and flags reach the superclass unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity",service), conn, flags);
  }


  public void finish() {
    // The stack entry is removed before super.finish runs.
    SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity","com.velralio.android.apartment");
    super.finish();
  }


  public void startActivityForResult(Intent intent, int requestCode,
      Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity",intent, requestCode,options), requestCode, options);
  }


  public void startActivityForResult(Intent intent, int requestCode) {
    // The helper gets null options, but the superclass receives the two-argument call without
    // options.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentScanHistorysListActivity",intent, requestCode,null), requestCode);
  }
}
