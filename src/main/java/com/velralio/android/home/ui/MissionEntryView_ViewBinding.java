package com.velralio.android.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.velralio.android.home.R;
import com.flyco.roundview.RoundTextView;

public class MissionEntryView_ViewBinding implements Unbinder {
  private MissionEntryView target;

  private View viewrtv_status;

  @UiThread
  public MissionEntryView_ViewBinding(final MissionEntryView target, View source) {
    this.target = target;

    View view;
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.statusRtv = Utils.findRequiredViewAsType(source, R.id.rtv_status, "field 'statusRtv'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_status, "method 'setOnClick'");
    viewrtv_status = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionEntryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTv = null;
    target.statusRtv = null;
    viewrtv_status.setOnClickListener(null);
    viewrtv_status = null;
  }
}
