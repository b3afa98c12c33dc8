/*
 * Connects the popup's inflated layout to its fields and click handler. The constructor finds the
 * picker and the two top-bar buttons and routes both buttons to onViewClick. unbind detaches the
 * click listeners and clears every reference so the views can be released.
 */
package com.velralio.android.home.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.velralio.android.home.ui.FlightSearchSpaceSelectScrollPicker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SpaceSelectWindow_ViewBinding implements Unbinder {
  private SpaceSelectWindow target;

  private View view1;

  private View view2;

  @UiThread
  public SpaceSelectWindow_ViewBinding(final SpaceSelectWindow target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout lacks this id, instead of leaving the
    // field null for later code to trip over.
    target.picker = Utils.findRequiredViewAsType(source, R.id.space_select_picker, "field 'picker'", FlightSearchSpaceSelectScrollPicker.class);
    view = Utils.findRequiredView(source, R.id.top_bar_cancel, "method 'onViewClick'");
    view1 = view;
    // The debouncing listener ignores clicks that arrive right after one has been handled, so a
    // quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_confirm, "method 'onViewClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceSelectWindow target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
