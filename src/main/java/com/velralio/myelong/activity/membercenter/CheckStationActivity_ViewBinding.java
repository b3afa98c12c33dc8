/*
 * Connects the three views that CheckStationActivity uses to the views in its layout, and clears
 * them again on unbind.
 */
package com.velralio.myelong.activity.membercenter;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.NoMoveEventGridView;
import com.flyco.roundview.RoundLinearLayout;

public class CheckStationActivity_ViewBinding implements Unbinder {
  private CheckStationActivity target;

  @UiThread
  public CheckStationActivity_ViewBinding(CheckStationActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout has no view with that id or the view has a different
    // type, instead of leaving the field null.
    target.sortGv = Utils.findRequiredViewAsType(source, R.id.gv_sort, "field 'sortGv'", NoMoveEventGridView.class);
    target.sortRll = Utils.findRequiredViewAsType(source, R.id.rll_sort, "field 'sortRll'", RoundLinearLayout.class);
    target.checkStationLv = Utils.findRequiredViewAsType(source, R.id.lv_check_station, "field 'checkStationLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStationActivity target = this.target;
    // A second unbind throws; target is cleared first, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortGv = null;
    target.sortRll = null;
    target.checkStationLv = null;
  }
}
