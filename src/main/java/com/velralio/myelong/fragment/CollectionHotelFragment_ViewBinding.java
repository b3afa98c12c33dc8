/*
 * Binds the views of a CollectionHotelFragment's layout into the fragment's fields and sends
 * clicks on four of them to its onViewClick method. The constructor finds each view by id in the
 * given root and casts it to the field's type. For each clickable view it also stores the view and
 * attaches a debouncing listener that wraps the call in instrumentation enter and exit calls.
 * unbind may run only once; it nulls the fragment's fields and detaches the four listeners.
 */
package com.velralio.myelong.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectionHotelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private CollectionHotelFragment target;

  /**
   * These fields keep the clicked views only so unbind can remove their listeners: viewSource
   * holds the city view, viewSource1 the type view, viewSource2 the select-all view and
   * viewSource3 the delete button.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public CollectionHotelFragment_ViewBinding(final CollectionHotelFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the error raised when the id is missing from source or the view
    // has another type, so a layout change fails here rather than later through a null field.
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onViewClick'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    viewSource = view;
    // The debouncing base class drops clicks that come too soon after a previous one. All four
    // listeners call the same target.onViewClick, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'typeTv' and method 'onViewClick'");
    target.typeTv = Utils.castView(view, R.id.tv_type, "field 'typeTv'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.hotelListView = Utils.findRequiredViewAsType(source, R.id.hotel_listView, "field 'hotelListView'", SuperListView.class);
    target.bottomEditLayout = Utils.findRequiredViewAsType(source, R.id.bottom_edit_layout, "field 'bottomEditLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ctv_all_select, "field 'allSelectTv' and method 'onViewClick'");
    target.allSelectTv = Utils.castView(view, R.id.ctv_all_select, "field 'allSelectTv'", CheckedTextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", RoundTextView.class);
    viewSource3 = view;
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
    CollectionHotelFragment target = this.target;
    // A second call throws instead of doing nothing, because the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectLayout = null;
    target.cityTv = null;
    target.typeTv = null;
    target.emptyView = null;
    target.hotelListView = null;
    target.bottomEditLayout = null;
    target.allSelectTv = null;
    target.deleteBtn = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer hold it.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
