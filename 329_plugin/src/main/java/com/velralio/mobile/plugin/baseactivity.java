/*
 * Routes the parent activity's context, theme, view inflation, service calls and activity launches
 * through SimpleActivityHelper before the parent handles them. Every helper call uses the same
 * fixed class-name key.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.Railway12306List;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/* 插件Activity
 */
public final class baseactivity extends Railway12306List {

  /**
   * Key passed to every helper call below; it equals the fully qualified name of the parent class.
   */
  public static final String _pulginName="com.velralio.android.railway.activity.Railway12306List";

  /*调用父类方法*/
  @Override
  protected void attachBaseContext(Context newBase) {
    // The incoming newBase is not passed on; the parent gets whatever context the helper returns
    // for this key.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
  }

  /*调用父类方法*/
  @Override
  public boolean bindService(Intent service, ServiceConnection conn, int flags) {
    return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);
  }

  /*调用父类方法*/
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflate factory are set before super.onCreate, so the parent's onCreate already
    // runs with them.
    SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,baseactivity.this);
    super.onCreate(savedInstanceState);
  }

  /*调用父类方法*/
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // This overload passes null options to the helper; requestCode reaches both the helper and the
    // parent unchanged.
    super.startActivityForResult(
        SimpleActivityHelper.overrideStartActivityForResult(
          baseactivity.this, _pulginName,intent,requestCode, null), requestCode);
  }

  /*调用父类方法*/
  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(
        SimpleActivityHelper.overrideStartActivityForResult(
          baseactivity.this, _pulginName,intent,requestCode, options), requestCode, options);
  }

  /*调用父类方法*/
  @Override
  public ComponentName startService(Intent service) {
    // The parent starts the intent the helper returns, not the caller's original one.
    return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
  }



}
