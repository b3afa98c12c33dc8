/*
 * Stands in as a concrete activity for the wrapped feedback activity. Each override passes that
 * activity's class name string to SimpleActivityHelper, which supplies a context, a rewritten
 * intent, a theme or an inflate factory. The override then calls the superclass with the helper's
 * result.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusUserFeedbackActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub that routes context, service and activity calls through SimpleActivityHelper.
public final class baseactivity extends BusUserFeedbackActivity {
   /**
    * Holds the same string as the literal passed to every helper call below, though the methods
    * use the literal rather than this field.
    */
   public static final String _pulginName = "com.velralio.android.bus.activity.BusUserFeedbackActivity";

   protected void attachBaseContext(Context context) {
      // The base context given to super is the helper's result for the class name, not the context
      // argument.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.BusUserFeedbackActivity"));
   }

   public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
      // Only the intent is rewritten, while connection and flags pass through unchanged.
      return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.BusUserFeedbackActivity", intent), connection, flags);
   }

   protected void onCreate(Bundle savedInstanceState) {
      // Theme and inflate factory are set before super.onCreate so they already apply to anything
      // the parent sets up there.
      SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.BusUserFeedbackActivity", this);
      SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.BusUserFeedbackActivity", this);
      super.onCreate(savedInstanceState);
   }

   public void startActivityForResult(Intent intent, int requestCode) {
      // This overload passes null options to the helper, so both overloads share one rewrite path.
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusUserFeedbackActivity", intent, requestCode, null), requestCode);
   }

   public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusUserFeedbackActivity", intent, requestCode, options), requestCode, options);
   }

   public ComponentName startService(Intent intent) {
      return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.BusUserFeedbackActivity", intent));
   }
}
