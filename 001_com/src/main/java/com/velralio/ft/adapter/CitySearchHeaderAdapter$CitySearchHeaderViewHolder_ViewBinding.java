package com.velralio.ft.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.ft.R;

/**
 * Binds tv_city_item on a header holder and clears it again on unbind.
 */
public class CitySearchHeaderAdapter$CitySearchHeaderViewHolder_ViewBinding implements Unbinder {
  private CitySearchHeaderAdapter.CitySearchHeaderViewHolder target;

  @UiThread
  public CitySearchHeaderAdapter$CitySearchHeaderViewHolder_ViewBinding(
      CitySearchHeaderAdapter.CitySearchHeaderViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no tv_city_item or it is not a TextView.
    target.tv_city_item = Utils.findRequiredViewAsType(source, R.id.tv_city_item, "field 'tv_city_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchHeaderAdapter.CitySearchHeaderViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city_item = null;
  }
}
