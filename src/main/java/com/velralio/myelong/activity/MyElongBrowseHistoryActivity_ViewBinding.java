/*
 * Binds MyElongBrowseHistoryActivity's views from an inflated layout and wires three clickable
 * views to its onViewClick. The constructor looks up each required view in source by id, assigns
 * the typed views into the activity's fields, and keeps the three clickable views in its own
 * fields. unbind later reverses this: it nulls the activity's fields and detaches the listeners.
 * Construction comes first, and unbind may run only once, because a second call throws.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.flyco.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongBrowseHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a repeated
   * call.
   */
  private MyElongBrowseHistoryActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view also reaches the activity as
   * deleteButton.
   */
  private View deleteButtonView;

  private View clearAllButtonView;

  /**
   * Has no matching activity field, so this reference is the only handle unbind has for detaching
   * its listener.
   */
  private View headOkButtonView;

  @UiThread
  public MyElongBrowseHistoryActivity_ViewBinding(MyElongBrowseHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name, when the id is absent or the view
    // has another type. A layout change therefore fails at bind time rather than as a later null.
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.myelong_browse_history_clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.myelong_browse_history_list, "field 'historyListView'", SuperListView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.browse_history_no_results, "field 'noResults'", LinearLayout.class);
    target.noResultView = Utils.findRequiredViewAsType(source, R.id.ev_noresult, "field 'noResultView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.myelong_browse_history_delete, "field 'deleteButton' and method 'onViewClick'");
    target.deleteButton = Utils.castView(view, R.id.myelong_browse_history_delete, "field 'deleteButton'", TextView.class);
    deleteButtonView = view;
    // Debounced, so rapid repeated taps are dropped. The instrumentation enter and exit calls
    // bracket the forwarded call for click tracing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every bound click goes to this one onViewClick, so the activity must tell the sources
        // apart by view id.
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.titleCtl = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'titleCtl'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.myelong_browse_history_clear_all, "field 'clearAllTv' and method 'onViewClick'");
    target.clearAllTv = Utils.castView(view, R.id.myelong_browse_history_clear_all, "field 'clearAllTv'", TextView.class);
    clearAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_head_ok, "method 'onViewClick'");
    headOkButtonView = view;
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
    MyElongBrowseHistoryActivity target = this.target;
    // Guards against a second unbind. target is cleared before anything else, so the state flips
    // even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearLayout = null;
    target.historyListView = null;
    target.noResults = null;
    target.noResultView = null;
    target.deleteButton = null;
    target.titleCtl = null;
    target.clearAllTv = null;

    // The anonymous listeners capture the activity; removing them drops the views' references to
    // it.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    clearAllButtonView.setOnClickListener(null);
    clearAllButtonView = null;
    headOkButtonView.setOnClickListener(null);
    headOkButtonView = null;
  }
}
