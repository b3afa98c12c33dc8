/*
 * Routes clicks on the three tabs, the back button and the chat entry to the activity's
 * onViewClick. The constructor finds each of the five views by id, stores it, and attaches a
 * debouncing listener that calls the handler between instrumentation calls. It assigns no activity
 * fields. unbind may run only once: it detaches and drops all five listeners, and it throws if the
 * bindings were already cleared.
 */
package com.velralio.myelong.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongRefundAndTransferActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  private MyElongRefundAndTransferActivity target;

  /**
   * Kept only so unbind can detach its listener, as are the four view fields below.
   */
  private View refundTabView;

  private View transferTabView;

  private View indemnityTabView;

  private View backView;

  private View onlineChatView;

  @UiThread
  public MyElongRefundAndTransferActivity_ViewBinding(final MyElongRefundAndTransferActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the id; the description names only the method because
    // no field is bound.
    view = Utils.findRequiredView(source, R.id.myelong_refound_tv, "method 'onViewClick'");
    refundTabView = view;
    // A click passes Butter Knife's debounce here and then the activity's own 700 ms check in
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.myelong_transfer_tv, "method 'onViewClick'");
    transferTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.myelong_indemnity_tv, "method 'onViewClick'");
    indemnityTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lat_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_refound_invoices_goto_onlinechatting, "method 'onViewClick'");
    onlineChatView = view;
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
    MyElongRefundAndTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listener removal relies on the views stored above, since this class assigns no activity
    // field for them.
    refundTabView.setOnClickListener(null);
    refundTabView = null;
    transferTabView.setOnClickListener(null);
    transferTabView = null;
    indemnityTabView.setOnClickListener(null);
    indemnityTabView = null;
    backView.setOnClickListener(null);
    backView = null;
    onlineChatView.setOnClickListener(null);
    onlineChatView = null;
  }
}
