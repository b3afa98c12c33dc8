/*
 * ButterKnife binding for NPSView, created by its ButterKnife.bind call. The constructor looks up
 * the five annotated views in the inflated layout by id, assigns them to the target's fields, and
 * wires the submit view to NPSView.onClick. unbind reverses this once, and a second call throws.
 */
package com.velralio.myelong.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NPSView_ViewBinding implements Unbinder {
  private NPSView target;

  private View submitView;

  @UiThread
  public NPSView_ViewBinding(final NPSView target, View source) {
    this.target = target;

    View view;
    target.npsItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_nps_item_layout, "field 'npsItemLayout'", LinearLayout.class);
    target.npsContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_nps_content_layout, "field 'npsContentLayout'", FrameLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content_fill_in, "field 'contentEt'", EditText.class);
    // The submit view is kept both as target.submitTv and in submitView so that unbind can detach
    // its click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit_nps, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit_nps, "field 'submitTv'", TextView.class);
    submitView = view;
    // ButterKnife's debouncing listener filters back-to-back clicks, then forwards the click to
    // NPSView.onClick inside the instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.numTipTv = Utils.findRequiredViewAsType(source, R.id.tv_nps_content_num_tip, "field 'numTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NPSView target = this.target;
    // Clearing target below marks the binding as spent, so this check turns a second unbind into
    // an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.npsItemLayout = null;
    target.npsContentLayout = null;
    target.contentEt = null;
    target.submitTv = null;
    target.numTipTv = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
