/*
 * Binds the prompt's views to the fragment's package-visible fields and routes clicks on four
 * views to its onViewClick, wrapping each call in tracing enter and exit hooks. The constructor
 * looks up every view as required, so a layout that lacks any of these ids, or has the wrong view
 * type, fails at bind time. unbind clears the fields, detaches the listeners and can run only
 * once.
 */
package com.velralio.android.home.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.dp.android.ui.LimitMaxHeightListView;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AppUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AppUpdateFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View notUpgradeView;

  private View upgradeView;

  private View updateView;

  private View closeView;

  @UiThread
  public AppUpdateFragment_ViewBinding(final AppUpdateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", LimitMaxHeightListView.class);
    view = Utils.findRequiredView(source, R.id.rtv_not_upgrade, "field 'notUpgradeTv' and method 'onViewClick'");
    target.notUpgradeTv = Utils.castView(view, R.id.rtv_not_upgrade, "field 'notUpgradeTv'", RoundTextView.class);
    notUpgradeView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled after the current
    // one, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks bracket the fragment's handler, so the tracing agent covers the
        // whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_upgrade, "field 'upgradeTv' and method 'onViewClick'");
    target.upgradeTv = Utils.castView(view, R.id.rtv_upgrade, "field 'upgradeTv'", RoundTextView.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_update, "field 'rtv_update' and method 'onViewClick'");
    target.rtv_update = Utils.castView(view, R.id.rtv_update, "field 'rtv_update'", RoundTextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'onViewClick'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rtv_ll_update_canCancel = Utils.findRequiredViewAsType(source, R.id.rtv_ll_update_canCancel, "field 'rtv_ll_update_canCancel'", LinearLayout.class);
    target.rtv_ll_update = Utils.findRequiredViewAsType(source, R.id.rtv_ll_update, "field 'rtv_ll_update'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no reference to views from this layout.
    target.contentLv = null;
    target.notUpgradeTv = null;
    target.upgradeTv = null;
    target.rtv_update = null;
    target.closeIv = null;
    target.rtv_ll_update_canCancel = null;
    target.rtv_ll_update = null;
    target.tv_version = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    notUpgradeView.setOnClickListener(null);
    notUpgradeView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
