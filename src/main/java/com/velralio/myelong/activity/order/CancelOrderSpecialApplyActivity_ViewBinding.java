/*
 * Binds the views of the cancel-order special-apply screen into its activity for ButterKnife. The
 * constructor looks up each required view under the source view and stores five of them in the
 * activity's fields. Clicks on the content, reason and submit views go to the activity's
 * onViewClick, with instrumentation enter and exit calls around each one. unbind undoes this once
 * by clearing the activity's fields and removing the three listeners, and a second call throws.
 */
package com.velralio.myelong.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.NoUpDownGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CancelOrderSpecialApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CancelOrderSpecialApplyActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled. The submit view has no activity field, so this is its only reference.
   */
  private View contentTvView;

  private View reasonTvView;

  private View submitView;

  @UiThread
  public CancelOrderSpecialApplyActivity_ViewBinding(CancelOrderSpecialApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_apply_content, "field 'contentTv' and method 'onViewClick'");
    target.contentTv = Utils.castView(view, R.id.tv_apply_content, "field 'contentTv'", TextView.class);
    contentTvView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The enter and exit calls bracket onViewClick so the instrumentation measures exactly the
        // handler's work.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_reason, "field 'reasonTv' and method 'onViewClick'");
    target.reasonTv = Utils.castView(view, R.id.tv_apply_reason, "field 'reasonTv'", TextView.class);
    reasonTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These three views take no click, so they are found and cast in one step and no view
    // reference is kept.
    target.additionalDescEt = Utils.findRequiredViewAsType(source, R.id.et_apply_additional_explanation, "field 'additionalDescEt'", EditText.class);
    target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'totalNumTv'", TextView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_apply_image, "field 'imageGridView'", NoUpDownGridView.class);
    // The submit button is bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_special_apply_submit, "method 'onViewClick'");
    submitView = view;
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
    CancelOrderSpecialApplyActivity target = this.target;
    // Taking a local copy and nulling the field first makes any later unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.reasonTv = null;
    target.additionalDescEt = null;
    target.totalNumTv = null;
    target.imageGridView = null;

    // Removing each listener drops the anonymous listener, which holds the activity as target.
    contentTvView.setOnClickListener(null);
    contentTvView = null;
    reasonTvView.setOnClickListener(null);
    reasonTvView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
