/*
 * Back-pressed receiver that asks the home activity to request promotion data again on each
 * broadcast it receives.
 */
package com.velralio.activity.others;

import android.content.Context;
import android.content.Intent;

class TabHomeActivity$2 extends TabHomeActivity.BackPressedReceiver
{
  final TabHomeActivity this$0$;

  TabHomeActivity$2(TabHomeActivity paramTabHomeActivity)
  {
    // The qualified super call binds the inner BackPressedReceiver superclass to this activity
    // instance.
    paramTabHomeActivity.super();
    this$0$ = paramTabHomeActivity;
  }

  @Override
  public void onReceive(Context context, Intent data)
  {
    this.this$0$.requestPromotion();
  }
}
