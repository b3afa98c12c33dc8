/*
 * Routes this activity's framework calls through SimpleActivityHelper, always passing the same
 * target class name so the helper can act on that class's behalf. Before starting an activity or a
 * service, or binding one, it hands over the intent and passes the helper's returned intent to the
 * superclass. Setup happens in attachBaseContext and onCreate, and cleanup happens in finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件代理Activity，将启动、绑定服务等调用交给SimpleActivityHelper处理
 */
public final class baseactivity extends GlobalHotelWebViewActivity{

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
       // This overload has no options, so null is passed. The three-argument overload below goes
       // through the same helper call with its real options.
       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.globalhotel.activity.GlobalHotelWebViewActivity",intent,requestCode,null), requestCode);
  }

  @Override
  public boolean bindService(Intent service, ServiceConnection conn, int flags) {
	   // The intent handed to the superclass is the one the helper returns, while conn and flags
	   // pass through unchanged.
	   return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.globalhotel.activity.GlobalHotelWebViewActivity",service),conn ,flags);
  }

  @Override
  public ComponentName startService(Intent service) {
	   return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.globalhotel.activity.GlobalHotelWebViewActivity",service));
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode,
            Bundle options) {
                super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.globalhotel.activity.GlobalHotelWebViewActivity",intent,requestCode,options), requestCode, options);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both helper calls run before super.onCreate, so the theme and the inflate factory are set
    // before the inherited onCreate builds any views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelWebViewActivity",this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelWebViewActivity",this);
    super.onCreate(savedInstanceState);//真实onCreate
  }

  @Override
  protected void attachBaseContext(Context newBase) {
      // The helper builds the base context from the target class name alone.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelWebViewActivity"));
  }
  @Override
  public void finish() {
            // The helper's stack entry is popped before super.finish runs.
            SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelWebViewActivity","com.velralio.android.globalhotel");
            super.finish();
            
  }

  
}
