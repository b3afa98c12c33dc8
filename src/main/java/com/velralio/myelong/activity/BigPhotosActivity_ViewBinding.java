/*
 * Binds the gallery's pager, text views and download button to the activity's fields, and sends
 * download and back clicks to onViewClick. The back button has no field, so only its view is kept
 * for unbinding. unbind() clears the fields and both listeners exactly once.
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
import com.velralio.myelong.ui.PhotoViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BigPhotosActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null value means the bindings are already gone, and a second call
   * throws.
   */
  private BigPhotosActivity target;

  private View downloadIvView;
  private View backIvView;

  @UiThread
  public BigPhotosActivity_ViewBinding(final BigPhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, failing with an error naming the
    // field if the id is missing or of another type.
    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'photoViewPager'", PhotoViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.currIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index_current, "field 'currIndexTv'", TextView.class);
    target.totalIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index_total, "field 'totalIndexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'downloadIv' and method 'onViewClick'");
    target.downloadIv = Utils.castView(view, R.id.iv_download, "field 'downloadIv'", ImageView.class);
    downloadIvView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, in addition to the activity's own isRapidRepeat() check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The back view is looked up only to attach the listener; onViewClick tells it apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backIvView = view;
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
    BigPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewPager = null;
    target.titleTv = null;
    target.descTv = null;
    target.currIndexTv = null;
    target.totalIndexTv = null;
    target.downloadIv = null;

    // Removing the listeners drops the views' references to the activity.
    downloadIvView.setOnClickListener(null);
    downloadIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
