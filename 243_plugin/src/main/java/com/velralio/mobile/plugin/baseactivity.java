/*
 * Subclasses a railway refund-verify activity so that its base context, theme, view inflation,
 * service binding and starts, and activity launches all pass through SimpleActivityHelper, keyed
 * by the _pulginName string, before the inherited behaviour runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyElongRailwayOrderRefundVerifyActivity{
    /**
     * Holds the superclass's fully qualified name, and every override passes it so the helper
     * knows which activity it is serving.
     */
    public static final String _pulginName="com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity";

    @Override
   protected void attachBaseContext(Context newBase) {
        // The helper's returned Context, not newBase, becomes this activity's base context.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

   @Override
   public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName, service), conn, flags);
    }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so views the superclass
        // inflates there already use them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

  @Override
  public void startActivityForResult(Intent intent, int requestCode){
      // This overload hands the helper null options.
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null),requestCode);
    }

   @Override
   public void startActivityForResult(Intent intent, int requestCode,Bundle options){
       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode,options);
    }


   @Override
   public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, service));
    }
}
