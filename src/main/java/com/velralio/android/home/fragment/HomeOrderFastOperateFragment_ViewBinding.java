/*
 * Binds and clears the fragment's horizontal list field. The constructor finds the required view
 * by id and assigns it, and unbind nulls the field and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.velralio.android.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.dp.android.widget.HorizontalListView;

public class HomeOrderFastOperateFragment_ViewBinding implements Unbinder {
  private HomeOrderFastOperateFragment target;

  @UiThread
  public HomeOrderFastOperateFragment_ViewBinding(HomeOrderFastOperateFragment target,
      View source) {
    this.target = target;

    // Fails when the id is missing or is not a HorizontalListView, so layout and field type must
    // stay in step.
    target.orderFastOperateView = Utils.findRequiredViewAsType(source, R.id.home_order_fast_operate_hview, "field 'orderFastOperateView'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderFastOperateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderFastOperateView = null;
  }
}
