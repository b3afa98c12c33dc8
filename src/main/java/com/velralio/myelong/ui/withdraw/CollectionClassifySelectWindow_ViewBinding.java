/*
 * Connects a CollectionClassifySelectWindow to its inflated view. The constructor finds the flow
 * layout and the outer transparent view in the source, stores the layout in the window's field and
 * routes clicks on the outer view to the window's onClick. unbind undoes this and may be called
 * only once.
 */
package com.velralio.myelong.ui.withdraw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.CheckableFlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectionClassifySelectWindow_ViewBinding implements Unbinder {
  private CollectionClassifySelectWindow target;

  private View outerTransparentView;

  @UiThread
  public CollectionClassifySelectWindow_ViewBinding(final CollectionClassifySelectWindow target,
      View source) {
    this.target = target;

    View view;
    target.classifyLayout = Utils.findRequiredViewAsType(source, R.id.cfl_city_select_layout, "field 'classifyLayout'", CheckableFlowLayout.class);
    // Throws if the id is missing from the source view, and names the onClick method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.outer_transparent_view, "method 'onClick'");
    outerTransparentView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before they
    // reach the window.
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
    CollectionClassifySelectWindow target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyLayout = null;

    outerTransparentView.setOnClickListener(null);
    outerTransparentView = null;
  }
}
