/*
 * Binds MemberFastEntryView's annotated fields to views found by id in the inflated layout and
 * clears them again on unbind. The constructor fills every field. Calling unbind a second time
 * throws, because the target reference is nulled the first time.
 */
package com.velralio.android.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.velralio.lib.ui.view.RoundImageView;

public class MemberFastEntryView_ViewBinding implements Unbinder {
  private MemberFastEntryView target;

  @UiThread
  public MemberFastEntryView_ViewBinding(MemberFastEntryView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type. The
    // quoted field name is used in that error message.
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgIv'", RoundImageView.class);
    target.helloIv = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'helloIv'", TextView.class);
    target.thxTv = Utils.findRequiredViewAsType(source, R.id.tv_thx, "field 'thxTv'", TextView.class);
    target.firstIv = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'firstIv'", RoundImageView.class);
    target.secondIv = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'secondIv'", RoundImageView.class);
    target.thirdIv = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'thirdIv'", RoundImageView.class);
    target.timeRl = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'timeRl'", RelativeLayout.class);
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'timeLl'", LinearLayout.class);
    target.areaRl = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'areaRl'", RelativeLayout.class);
    target.helloRl = Utils.findRequiredViewAsType(source, R.id.rl_hello, "field 'helloRl'", RelativeLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'dayTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'yearTv'", TextView.class);
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'lineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFastEntryView target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references; code in MemberFastEntryView that touches them
    // after unbind would hit null.
    target.bgIv = null;
    target.helloIv = null;
    target.thxTv = null;
    target.firstIv = null;
    target.secondIv = null;
    target.thirdIv = null;
    target.timeRl = null;
    target.timeLl = null;
    target.areaRl = null;
    target.helloRl = null;
    target.ll_bottom = null;
    target.monthTv = null;
    target.dayTv = null;
    target.yearTv = null;
    target.lineTv = null;
  }
}
