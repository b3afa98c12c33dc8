/*
 * Wraps the activity it extends so that outgoing service and activity requests, the base context,
 * theme and view inflation, and finishing first go through SimpleActivityHelper. Each call is
 * keyed by the parent activity's class name, and each override hands the helper's result to the
 * matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity;

public final class baseactivity extends QrcodeJumpHotelDetailActivity {
   
   @Override
   public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper rewrites only the intent, while conn and flags pass through unchanged.
        return super.bindService( SimpleActivityHelper.overrideBindService( this, "com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity", service),  conn,  flags);
   }
   @Override
   protected void attachBaseContext(Context newBase){
      // The incoming newBase is not passed on; the context the helper returns for the class name
      // is attached instead.
      super.attachBaseContext( SimpleActivityHelper.overrideAttachBaseContext( "com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity"));
   }
   @Override
   public void finish(){
     // The helper call runs before super.finish(), with both the class name and a package name.
     SimpleActivityHelper.popActivityStack( "com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity","com.velralio.android.apartment");
     super.finish();
   }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       // Theme and inflate factory are set before super.onCreate so that they apply to any views
       // the superclass inflates there.
       SimpleActivityHelper.onCreateSetTheme("com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity" , this);
       SimpleActivityHelper.setCustomViewInflateFactory( "com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity" , this);
       super.onCreate( savedInstanceState);
 
    }
   @Override
   public void startActivityForResult(Intent intent, int requestCode){
      // This two-argument form passes null options to the helper, while the three-argument
      // overload below forwards its own options.
      super.startActivityForResult( SimpleActivityHelper.overrideStartActivityForResult( this,"com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity", intent, requestCode, null) ,requestCode);
   }
   @Override
   public ComponentName startService(final Intent service) {
     return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity",service));
   }
  
   @Override 
   public void startActivityForResult(Intent intent, int requestCode,Bundle options){
      super.startActivityForResult( SimpleActivityHelper.overrideStartActivityForResult( this,"com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity", intent, requestCode, options) ,requestCode,options);
   }
	
}
