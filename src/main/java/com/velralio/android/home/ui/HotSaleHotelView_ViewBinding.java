package com.velralio.android.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.velralio.lib.ui.view.RoundImageView;

public class HotSaleHotelView_ViewBinding implements Unbinder {
  private HotSaleHotelView target;

  private View viewrv_special_five;
  private View viewrv_special_four;
  private View viewrv_special_one;
  private View viewrv_special_three;
  private View viewrv_special_two;

  @UiThread
  public HotSaleHotelView_ViewBinding(final HotSaleHotelView target, View source) {
    this.target = target;

    View view;
    target.specialOneRv = Utils.findRequiredViewAsType(source, R.id.rv_special_one, "field 'specialOneRv'", RoundImageView.class);
    target.specialTwoRv = Utils.findRequiredViewAsType(source, R.id.rv_special_two, "field 'specialTwoRv'", RoundImageView.class);
    target.specialThreeRv = Utils.findRequiredViewAsType(source, R.id.rv_special_three, "field 'specialThreeRv'", RoundImageView.class);
    target.specialFourRv = Utils.findRequiredViewAsType(source, R.id.rv_special_four, "field 'specialFourRv'", RoundImageView.class);
    target.specialFiveRv = Utils.findRequiredViewAsType(source, R.id.rv_special_five, "field 'specialFiveRv'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_special_one, "method 'setOnClick'");
    viewrv_special_one = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_special_two, "method 'setOnClick'");
    viewrv_special_two = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_special_three, "method 'setOnClick'");
    viewrv_special_three = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_special_four, "method 'setOnClick'");
    viewrv_special_four = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_special_five, "method 'setOnClick'");
    viewrv_special_five = view;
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
    HotSaleHotelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialOneRv = null;
    target.specialTwoRv = null;
    target.specialThreeRv = null;
    target.specialFourRv = null;
    target.specialFiveRv = null;
    viewrv_special_five.setOnClickListener(null);
    viewrv_special_five = null;
    viewrv_special_four.setOnClickListener(null);
    viewrv_special_four = null;
    viewrv_special_one.setOnClickListener(null);
    viewrv_special_one = null;
    viewrv_special_three.setOnClickListener(null);
    viewrv_special_three = null;
    viewrv_special_two.setOnClickListener(null);
    viewrv_special_two = null;
  }
}
