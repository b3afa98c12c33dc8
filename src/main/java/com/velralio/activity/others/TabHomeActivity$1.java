/*
 * One-shot window focus listener that logs the time since the home activity's homeLaunchTime,
 * unregisters itself, then calls onHomeReady.
 */
package com.velralio.activity.others;

import android.view.ViewTreeObserver;

import com.velralio.base.utils.LogUtil;

class TabHomeActivity$1
  implements ViewTreeObserver.OnWindowFocusChangeListener
{
  final TabHomeActivity this$0;

  TabHomeActivity$1(TabHomeActivity paramTabHomeActivity)
  {
    this$0 = paramTabHomeActivity;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    LogUtil.logInfo("lanch view load end  " + (System.currentTimeMillis() - this.this$0.homeLaunchTime));
    // Removing itself first keeps onHomeReady from running again on later focus changes.
    this.this$0.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    this.this$0.onHomeReady();
  }
}
