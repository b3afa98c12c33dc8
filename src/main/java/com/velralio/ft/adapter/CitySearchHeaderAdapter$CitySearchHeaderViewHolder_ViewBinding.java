/*
 * Connects a CitySearchHeaderViewHolder to its inflated layout by looking up tv_city_item inside
 * source and storing it on the holder, and unbind later clears that field again. A binding can be
 * unbound once; a second call throws.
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

public class CitySearchHeaderAdapter$CitySearchHeaderViewHolder_ViewBinding implements Unbinder {
  private CitySearchHeaderAdapter.CitySearchHeaderViewHolder target;


  @UiThread
  public CitySearchHeaderAdapter$CitySearchHeaderViewHolder_ViewBinding(final CitySearchHeaderAdapter.CitySearchHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws, with the quoted field description in its message, when source has no view with this
    // id or the view is not a TextView.
    target.tv_city_item = Utils.findRequiredViewAsType(source, R.id.tv_city_item, "field 'tv_city_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchHeaderAdapter.CitySearchHeaderViewHolder target = this.target;
    // Because target is set to null just below, a repeated unbind lands here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city_item = null;
  }
}
