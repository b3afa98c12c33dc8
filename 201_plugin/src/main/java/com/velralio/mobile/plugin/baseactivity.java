/*
 * Wraps a host activity so that its theme, view inflation factory and base context, plus the
 * intents it passes to startActivityForResult, startService and bindService, first go through
 * SimpleActivityHelper, with each call tagged by one fixed class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity;

public final class baseactivity extends MyElongApplyFullRefundProcessListActivity{
   /**
    * Key passed to each helper call here; it matches the superclass's fully qualified name.
    */
   public static final String _pulginName = "com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity";
   
   protected void onCreate(Bundle savedInstanceState) {
      // Both helper calls run before super.onCreate, so the theme and inflate factory are set
      // before the parent's creation code runs.
      SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
      SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
      super.onCreate(savedInstanceState);
   }
   
   protected void attachBaseContext(Context newBase) {
      // The helper's context, looked up by name alone, is attached in place of newBase.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
   }

   public void startActivityForResult(Intent intent, int requestCode) {
      // This overload has no options, so the helper gets null; its returned intent replaces the
      // caller's.
      Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
      super.startActivityForResult(newIntent, requestCode);
   }
   public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
      Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
      super.startActivityForResult(newIntent, requestCode, options);
   }

   public ComponentName startService(Intent intent) {
      // The superclass starts the helper's intent, not the caller's.
      Intent newIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
      return super.startService(newIntent);
   }

   public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
      // Only the intent is rewritten; conn and flags go through unchanged.
      Intent newIntent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
      return super.bindService(newIntent, conn, flags);
   }

   

 
}
