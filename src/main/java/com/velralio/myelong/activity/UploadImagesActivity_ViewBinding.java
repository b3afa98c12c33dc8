/*
 * Binds the activity's grid, tip text and upload button to their views and routes button clicks to
 * onViewClick through a debouncing listener; unbind clears those fields and the listener, and may
 * run only once.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UploadImagesActivity_ViewBinding implements Unbinder {
  private UploadImagesActivity target;

  private View uploadBtnView;

  @UiThread
  public UploadImagesActivity_ViewBinding(final UploadImagesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the view is missing or of
    // another type.
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'imageGridView'", NoMoveEventGridView.class);
    target.uploadTipTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_tip, "field 'uploadTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_btn, "field 'uploadBtnTv' and method 'onViewClick'");
    target.uploadBtnTv = Utils.castView(view, R.id.tv_upload_btn, "field 'uploadBtnTv'", TextView.class);
    uploadBtnView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, in addition to the
    // activity's own isRapidRepeat check.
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
    UploadImagesActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGridView = null;
    target.uploadTipTv = null;
    target.uploadBtnTv = null;

    // Removing the listener stops the button from keeping the activity reachable through this
    // binding.
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
