/*
 * Subclasses a credit-card payment activity and sends its context setup, service calls, activity
 * launches and finishing through SimpleActivityHelper, passing every helper call the same
 * class-name string. Each override then hands the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;

public final class baseactivity extends CreditCardPayDefaultActivity{
  @Override
  protected void attachBaseContext(final Context base){
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity"));
  }

  @Override
  public boolean bindService(final Intent service,final ServiceConnection conn,final int flags){
    // Only the intent is replaced by the helper; conn and flags reach the superclass unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity",service),conn,flags);
  }

  @Override
  public void finish(){
    // Runs before super.finish(), so the helper's stack call happens while the activity is still
    // open.
    SimpleActivityHelper.popActivityStack("com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity","com.velralio.android.apartment");
    super.finish();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState){
    // Theme and inflate factory are set before super.onCreate, because views the superclass
    // inflates there would not pick up a theme or factory applied later.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity",this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity",this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void startActivityForResult(final Intent intent,final int requestCode){
    // Passes null options to the helper and calls the two-argument super method, so no options
    // reach the framework.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity",intent,requestCode,null),requestCode);
  }

  @Override
  public void startActivityForResult(final Intent intent,final int requestCode,final Bundle options){
    // Only the intent comes from the helper; requestCode and options go on unchanged.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity",intent,requestCode,options),requestCode,options);
  }

  @Override
  public ComponentName startService(final Intent service){
    return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity",service));
  }
}
