package com.velralio.ft.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.ft.R;

/**
 * Binds the month and year labels of a header holder and clears them on unbind.
 */
public class FlightLowPricePickerAdapter$DateHeaderViewHolder_ViewBinding implements Unbinder {
  private FlightLowPricePickerAdapter.DateHeaderViewHolder target;

  @UiThread
  public FlightLowPricePickerAdapter$DateHeaderViewHolder_ViewBinding(
      FlightLowPricePickerAdapter.DateHeaderViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if either label is missing or is not a TextView.
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tvYearMonth, "field 'tvYearMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightLowPricePickerAdapter.DateHeaderViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYearMonth = null;
    target.tvYear = null;
  }
}
