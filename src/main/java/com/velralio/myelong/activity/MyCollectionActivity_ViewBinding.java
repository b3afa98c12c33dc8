/*
 * Binds MyCollectionActivity's view fields by ID. It also sends clicks on the two tab titles and
 * the header OK button to the activity's onViewClick, and each call is wrapped in NBS click-enter
 * and click-exit hooks. The listeners are DebouncingOnClickListener instances, which hold back
 * clicks arriving too close together before doClick runs. unbind clears the fields and the three
 * listeners, and it may run once only.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EmptyView;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View hotelTitleView;

  private View globalHotelTitleView;

  private View headOkView;

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // The lookups are required: a root view without one of these IDs makes binding fail.
    target.headerLineView = Utils.findRequiredView(source, R.id.common_head_bottom_line, "field 'headerLineView'");
    // One view serves as both the hotelTitleTv field and a click source. It is fetched once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_hotel_title, "field 'hotelTitleTv' and method 'onViewClick'");
    target.hotelTitleTv = Utils.castView(view, R.id.tv_hotel_title, "field 'hotelTitleTv'", TextView.class);
    hotelTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks surround the activity's handler, so the instrumentation sees
        // exactly that call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_global_hotel_title, "field 'globalHotelTitleTv' and method 'onViewClick'");
    target.globalHotelTitleTv = Utils.castView(view, R.id.tv_global_hotel_title, "field 'globalHotelTitleTv'", TextView.class);
    globalHotelTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.hotelSpView = Utils.findRequiredViewAsType(source, R.id.tv_hotel_sp_view, "field 'hotelSpView'", RoundTextView.class);
    target.globalHotelSpView = Utils.findRequiredViewAsType(source, R.id.tv_global_hotel_sp_view, "field 'globalHotelSpView'", RoundTextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLl'", LinearLayout.class);
    target.noResultEv = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'noResultEv'", EmptyView.class);
    // The OK button is looked up only for its click listener. The activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.common_head_ok, "method 'onViewClick'");
    headOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // target is nulled before anything else, so a second call fails at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLineView = null;
    target.hotelTitleTv = null;
    target.globalHotelTitleTv = null;
    target.hotelSpView = null;
    target.globalHotelSpView = null;
    target.contentLl = null;
    target.noResultEv = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    hotelTitleView.setOnClickListener(null);
    hotelTitleView = null;
    globalHotelTitleView.setOnClickListener(null);
    globalHotelTitleView = null;
    headOkView.setOnClickListener(null);
    headOkView = null;
  }
}
