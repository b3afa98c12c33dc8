/*
 * Binds the two address TextViews of a LocationViewHolder to views in a row layout and clears them
 * again. The constructor looks both up by ID through ButterKnife and throws if either is missing
 * or not a TextView; unbind nulls the holder's fields and may run only once, since a second call
 * throws IllegalStateException.
 */
package com.velralio.myelong.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class AddressLocationAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private AddressLocationAdapter.LocationViewHolder target;

  @UiThread
  public AddressLocationAdapter$LocationViewHolder_ViewBinding(
      AddressLocationAdapter.LocationViewHolder target, View source) {
    this.target = target;

    target.addressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'addressName'", TextView.class);
    target.addressDesc = Utils.findRequiredViewAsType(source, R.id.tv_address_desc, "field 'addressDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressLocationAdapter.LocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressDesc = null;
  }
}
