/*
 * ButterKnife view binding for the gallery's previous and next buttons. The constructor finds both
 * views, and findRequiredView throws if either is absent. It then attaches debouncing click
 * listeners that forward to target.onViewClick between NBS click enter and exit hooks. The view
 * references are kept so unbind can detach the listeners. unbind clears everything, and a second
 * call throws IllegalStateException.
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

public class PhotosWithDiscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private PhotosWithDiscriptionActivity target;

  private View prevButton;

  private View nextButton;

  @UiThread
  public PhotosWithDiscriptionActivity_ViewBinding(PhotosWithDiscriptionActivity target, View view) {
    this.target = target;

    prevButton = Utils.findRequiredView(view, R.id.hotel_photoview_prev, "method 'onViewClick'");
    // DebouncingOnClickListener suppresses near-simultaneous clicks before doClick runs, on top of
    // the activity's own isRapidRepeat check.
    prevButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    nextButton = Utils.findRequiredView(view, R.id.hotel_photoview_next, "method 'onViewClick'");
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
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
    PhotosWithDiscriptionActivity target = this.target;
    // Guards against unbinding twice, since the view fields are already null after the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    prevButton.setOnClickListener(null);
    prevButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
