/*
 * Binds SeckillView to its layout: it looks up the three required child views, assigns them to the
 * view's fields and routes clicks on the "more" row to setOnClick. unbind reverses this and may be
 * called only once.
 */
package com.velralio.android.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SeckillView_ViewBinding implements Unbinder {
  private SeckillView target;

  private View secKillMoreView;

  @UiThread
  public SeckillView_ViewBinding(final SeckillView target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if an id is absent or has the wrong type, so a layout
    // change fails at bind time.
    target.secKillCountDownFrameLayout = Utils.findRequiredViewAsType(source, R.id.sec_kill_conut_down_frame_layout, "field 'secKillCountDownFrameLayout'", SecKillCountDownFrameLayout.class);
    target.bannerUiFrameLayout = Utils.findRequiredViewAsType(source, R.id.banner_frame_layout, "field 'bannerUiFrameLayout'", BannerUiFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.sec_kill_more_something_ll, "field 'secKillMoreSomeThingLl' and method 'setOnClick'");
    target.secKillMoreSomeThingLl = Utils.castView(view, R.id.sec_kill_more_something_ll, "field 'secKillMoreSomeThingLl'", LinearLayout.class);
    secKillMoreView = view;
    // The debouncing listener drops rapid repeat taps; each accepted click is wrapped in enter and
    // exit instrumentation hooks around the call to setOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.setOnClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secKillCountDownFrameLayout = null;
    target.bannerUiFrameLayout = null;
    target.secKillMoreSomeThingLl = null;

    // Detaching the listener releases its reference to the old target.
    secKillMoreView.setOnClickListener(null);
    secKillMoreView = null;
  }
}
