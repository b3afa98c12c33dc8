/*
 * Fills the tvYearMonth and tvYear text views of a DateHeaderViewHolder from the source view and
 * sets both back to null on unbind.
 */
package com.velralio.ft.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.velralio.android.ft.R;

public class FlightLowPricePickerAdapter$DateHeaderViewHolder_ViewBinding implements Unbinder {
  private FlightLowPricePickerAdapter.DateHeaderViewHolder target;


  @UiThread
  public FlightLowPricePickerAdapter$DateHeaderViewHolder_ViewBinding(final FlightLowPricePickerAdapter.DateHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in source as TextViews, or the lookup throws with the quoted field name
    // in its message.
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tvYearMonth, "field 'tvYearMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightLowPricePickerAdapter.DateHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call finds null and throws.
    this.target = null;

    target.tvYearMonth = null;
    target.tvYear = null;
  }
}
