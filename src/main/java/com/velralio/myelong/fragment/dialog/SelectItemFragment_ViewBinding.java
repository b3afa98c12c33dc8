/*
 * Connects SelectItemFragment to its inflated view. The constructor looks up the item layout and
 * the cancel view, stores the layout in the fragment, and routes cancel clicks to the fragment's
 * onClick; unbind undoes both.
 */
package com.velralio.myelong.fragment.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SelectItemFragment_ViewBinding implements Unbinder {
  private SelectItemFragment target;

  private View cancelView;

  @UiThread
  public SelectItemFragment_ViewBinding(final SelectItemFragment target, View source) {
    this.target = target;

    // Throws if the view has no child with this id, naming the field in the message.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'itemLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener filters repeated rapid clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectItemFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;

    // Detaching the listener releases its reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
