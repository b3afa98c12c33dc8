/*
 * Connects the layout to SearchScenicFragment. The constructor looks up each view in the given
 * root, casts it to its field type and assigns it into the fragment. For the six clickable views
 * it also keeps a reference and installs a listener. Each listener forwards to the fragment's
 * single onClick, which branches on the view id. unbind reverses this once: it nulls the
 * fragment's fields, removes the listeners and clears its own references. The constructor must
 * have run first, and a second unbind throws.
 */
package com.velralio.android.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.lib.ui.view.RoundImageView;
import com.velralio.android.home.R;
import com.dp.android.widget.HorizontalListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the fragment's views by id and sends clicks on the six clickable views to
 * SearchScenicFragment.onClick. findRequiredView throws if the layout lacks an id, so a layout
 * edit that removes one fails at bind time.
 */
public class SearchScenicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a sign that the
   * bindings were already cleared.
   */
  private SearchScenicFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View cityLayoutView;
  private View sugTvView;
  private View imgTopIvView;
  private View imgOneIvView;
  private View imgTwoIvView;
  private View imgThreeIvView;

  @UiThread
  public SearchScenicFragment_ViewBinding(final SearchScenicFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found once, then cast into the fragment
    // field and kept in its own field for unbind.
    View view;
    // The description string names the field and the handler, and it goes into the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'cityLayout' and method 'onClick'");
    // castView throws, rather than returning null, when the found view is not a LinearLayout.
    target.cityLayout = Utils.castView(view, R.id.ll_city, "field 'cityLayout'", LinearLayout.class);
    cityLayoutView = view;
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // processed. The Enter/Exit calls wrap the handler for click instrumentation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Here this is the listener, not the fragment; the fragment's onClick makes its own Enter
        // and Exit calls, so each click records a nested pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views with no click handler are looked up and cast in one call, and no reference to them is
    // kept here.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sug, "field 'sugTv' and method 'onClick'");
    target.sugTv = Utils.castView(view, R.id.tv_sug, "field 'sugTv'", TextView.class);
    sugTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.themeEntryLayout = Utils.findRequiredViewAsType(source, R.id.fl_theme_entry, "field 'themeEntryLayout'", FrameLayout.class);
    target.themeEntryLv = Utils.findRequiredViewAsType(source, R.id.hlv_icon_entry, "field 'themeEntryLv'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.iv_img_top, "field 'imgTopIv' and method 'onClick'");
    target.imgTopIv = Utils.castView(view, R.id.iv_img_top, "field 'imgTopIv'", RoundImageView.class);
    imgTopIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The bottom row container is bound but not clickable; only its three image children get
    // listeners.
    target.bottomOperationLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_operation, "field 'bottomOperationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_img_one, "field 'imgOneIv' and method 'onClick'");
    target.imgOneIv = Utils.castView(view, R.id.rv_img_one, "field 'imgOneIv'", RoundImageView.class);
    imgOneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_img_two, "field 'imgTwoIv' and method 'onClick'");
    target.imgTwoIv = Utils.castView(view, R.id.rv_img_two, "field 'imgTwoIv'", RoundImageView.class);
    imgTwoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_img_three, "field 'imgThreeIv' and method 'onClick'");
    target.imgThreeIv = Utils.castView(view, R.id.rv_img_three, "field 'imgThreeIv'", RoundImageView.class);
    imgThreeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchScenicFragment target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are all null, so fragment code must not touch them
    // once unbind has run.
    target.cityLayout = null;
    target.cityTv = null;
    target.sugTv = null;
    target.themeEntryLayout = null;
    target.themeEntryLv = null;
    target.imgTopIv = null;
    target.bottomOperationLayout = null;
    target.imgOneIv = null;
    target.imgTwoIv = null;
    target.imgThreeIv = null;

    // Each listener is removed before its reference is dropped; the other order would call
    // setOnClickListener on null.
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    sugTvView.setOnClickListener(null);
    sugTvView = null;
    imgTopIvView.setOnClickListener(null);
    imgTopIvView = null;
    imgOneIvView.setOnClickListener(null);
    imgOneIvView = null;
    imgTwoIvView.setOnClickListener(null);
    imgTwoIvView = null;
    imgThreeIvView.setOnClickListener(null);
    imgThreeIvView = null;
  }
}
