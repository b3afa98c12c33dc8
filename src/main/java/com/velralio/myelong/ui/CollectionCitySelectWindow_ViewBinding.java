/*
 * Butterknife binding for `CollectionCitySelectWindow`. The constructor finds the flow layout and
 * the transparent outer view in the inflated content and routes that view's clicks to the window's
 * `onClick` through a debouncing listener. `unbind` clears both references and the click listener,
 * and may run only once.
 */
package com.velralio.myelong.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectionCitySelectWindow_ViewBinding implements Unbinder {
  private CollectionCitySelectWindow target;

  private View outerTransparentView;

  @UiThread
  public CollectionCitySelectWindow_ViewBinding(final CollectionCitySelectWindow target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a `CheckableFlowLayout`, naming the
    // field in the message.
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.cfl_city_select_layout, "field 'cityLayout'", CheckableFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.outer_transparent_view, "method 'onClick'");
    outerTransparentView = view;
    // `DebouncingOnClickListener` drops repeated clicks that arrive before the first has been
    // handled, so one burst of taps calls `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionCitySelectWindow target = this.target;
    // A second `unbind` throws, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityLayout = null;

    outerTransparentView.setOnClickListener(null);
    outerTransparentView = null;
  }
}
