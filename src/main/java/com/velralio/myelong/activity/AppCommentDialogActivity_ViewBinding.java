/*
 * Binds the rating dialog's three views to the activity's fields and sends each of their clicks to
 * onViewClick. The constructor looks each view up by id, casts it, keeps a private reference for
 * unbinding and installs a debouncing listener. unbind() reverses all of this exactly once.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AppCommentDialogActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which is how a second unbind() call is detected.
   */
  private AppCommentDialogActivity target;

  private View ivCloseView;
  private View tvDissView;
  private View tvOpinionView;

  @UiThread
  public AppCommentDialogActivity_ViewBinding(final AppCommentDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the given field and method when the id is
    // missing, so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the activity's handler so the click is traced. The same
        // wrapper is repeated for each bound view.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_diss, "field 'tvDiss' and method 'onViewClick'");
    target.tvDiss = Utils.castView(view, R.id.tv_goto_diss, "field 'tvDiss'", TextView.class);
    tvDissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_opinion, "field 'tvOpinion' and method 'onViewClick'");
    target.tvOpinion = Utils.castView(view, R.id.tv_goto_opinion, "field 'tvOpinion'", TextView.class);
    tvOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppCommentDialogActivity target = this.target;
    // Unbinding twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvDiss = null;
    target.tvOpinion = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvDissView.setOnClickListener(null);
    tvDissView = null;
    tvOpinionView.setOnClickListener(null);
    tvOpinionView = null;
  }
}
