/*
 * Subclasses a feedback activity and routes its context, theme, view inflation, service and
 * activity-launch calls through SimpleActivityHelper, each keyed by the same class name. Each
 * override hands the helper's result to the matching super method in place of its own argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
    extends com.velralio.myelong.activity.FeedbackActivity {

  /**
   * Key passed to every helper call; its value equals the superclass's fully qualified name.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.FeedbackActivity";
  
    protected void attachBaseContext(Context context) {
        // The incoming context is not used; only the helper's returned context reaches the parent.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
      }
    
      public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this,_pulginName,intent),connection,flags);
      }
    
      protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so the parent's creation runs
        // with both already in place.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,
            baseactivity.this
        );
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,
          baseactivity.this
        );
        super.onCreate(savedInstanceState);
      }
    
      public void startActivityForResult(Intent intent, int requestCode) {
        // Null options go to the helper here, while the three-argument overload below forwards the
        // caller's options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,_pulginName,intent,requestCode,null),requestCode);
      }
    
      public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,_pulginName,intent,requestCode,options),requestCode,options);
      }
    
      public ComponentName startService(Intent intent) {
        // The service starts with the intent the helper returns, not the caller's.
        return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this,_pulginName,intent));
      }
    
}
