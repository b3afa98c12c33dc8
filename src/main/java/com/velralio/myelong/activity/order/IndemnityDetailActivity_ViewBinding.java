/*
 * Binds the views of the indemnity detail screen into IndemnityDetailActivity for ButterKnife. The
 * constructor finds ten required views under the source view and assigns them to the activity's
 * fields. Only the upload button gets a click listener, which calls the activity's onViewClick
 * between instrumentation enter and exit calls. unbind works once: it nulls all ten fields and
 * removes the upload listener, and a second call throws.
 */
package com.velralio.myelong.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.CommonItem;
import com.velralio.myelong.ui.HorizontalStepsView;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class IndemnityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind sets this to null, which marks the bindings as cleared.
   */
  private IndemnityDetailActivity target;

  /**
   * The upload view is kept here so unbind can remove its listener after the activity's uploadTv
   * field is nulled.
   */
  private View uploadTvView;

  @UiThread
  public IndemnityDetailActivity_ViewBinding(IndemnityDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.curStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'curStatusTv'", TextView.class);
    target.curStatusTipTv = Utils.findRequiredViewAsType(source, R.id.tv_current_status_tip, "field 'curStatusTipTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.hsv_indemnity_progress_view, "field 'progressView'", HorizontalStepsView.class);
    // The upload button needs both a field and a click, so it is found once and then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_upload_btn, "field 'uploadTv' and method 'onViewClick'");
    target.uploadTv = Utils.castView(view, R.id.tv_upload_btn, "field 'uploadTv'", TextView.class);
    uploadTvView = view;
    // The debouncing listener ignores rapid repeated clicks before it calls doClick. The
    // activity's own isRapidRepeat check runs after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.amountItem = Utils.findRequiredViewAsType(source, R.id.ci_indemnity_amount, "field 'amountItem'", CommonItem.class);
    target.modeItem = Utils.findRequiredViewAsType(source, R.id.ci_indemnity_mode, "field 'modeItem'", CommonItem.class);
    target.hotelNameItem = Utils.findRequiredViewAsType(source, R.id.ci_indemnity_hotel_name, "field 'hotelNameItem'", CommonItem.class);
    target.bookTimeItem = Utils.findRequiredViewAsType(source, R.id.ci_indemnity_book_time, "field 'bookTimeItem'", CommonItem.class);
    target.orderNoItem = Utils.findRequiredViewAsType(source, R.id.ci_indemnity_order_no, "field 'orderNoItem'", CommonItem.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gd_indemnity_certificate_images, "field 'imageGridView'", NoMoveEventGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndemnityDetailActivity target = this.target;
    // A local copy is taken and the field nulled first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curStatusTv = null;
    target.curStatusTipTv = null;
    target.progressView = null;
    target.uploadTv = null;
    target.amountItem = null;
    target.modeItem = null;
    target.hotelNameItem = null;
    target.bookTimeItem = null;
    target.orderNoItem = null;
    target.imageGridView = null;

    // Removing the listener drops the anonymous class that holds the activity as target.
    uploadTvView.setOnClickListener(null);
    uploadTvView = null;
  }
}
