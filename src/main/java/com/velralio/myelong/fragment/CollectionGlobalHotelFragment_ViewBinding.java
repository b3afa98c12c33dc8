/*
 * Binds four views from the inflated layout to the CollectionGlobalHotelFragment fields by id; a
 * required view that is missing throws. A click on tv_city goes through a debouncing listener that
 * forwards to onViewClick, wrapped in NBS enter and exit calls. unbind clears the fields and
 * removes the click listener, and a second unbind throws.
 */
package com.velralio.myelong.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectionGlobalHotelFragment_ViewBinding implements Unbinder {
  private CollectionGlobalHotelFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View cityView;

  @UiThread
  public CollectionGlobalHotelFragment_ViewBinding(final CollectionGlobalHotelFragment target,
      View source) {
    this.target = target;

    View view;
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.ll_select_layout, "field 'selectLayout'", FrameLayout.class);
    // The same view is both stored in cityTv and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onViewClick'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.hotelListView = Utils.findRequiredViewAsType(source, R.id.collection_hotel_list_view, "field 'hotelListView'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionGlobalHotelFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectLayout = null;
    target.cityTv = null;
    target.emptyView = null;
    target.hotelListView = null;

    // Removing the listener releases its captured reference to the fragment.
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
