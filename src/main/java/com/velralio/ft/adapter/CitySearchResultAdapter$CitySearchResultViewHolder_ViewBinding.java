/*
 * Fills a CitySearchResultViewHolder's five view fields from its inflated layout: the name and
 * code texts, the type tag, the container for nested child rows and the row's clickable holder.
 * The source view must contain all five ids, and unbind releases the fields once, after which the
 * binding holds no target.
 */
package com.velralio.ft.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.velralio.android.ft.R;

public class CitySearchResultAdapter$CitySearchResultViewHolder_ViewBinding implements Unbinder {
  private CitySearchResultAdapter.CitySearchResultViewHolder target;


  @UiThread
  public CitySearchResultAdapter$CitySearchResultViewHolder_ViewBinding(final CitySearchResultAdapter.CitySearchResultViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // class, so a layout missing any id fails at binding time.
    target.cityselect_item_name = Utils.findRequiredViewAsType(source, R.id.cityselect_item_name, "field 'cityselect_item_name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    // This is the LinearLayout that renderCityList empties and refills with child rows on every
    // bind.
    target.cityListHolder = Utils.findRequiredViewAsType(source, R.id.city_list_holder, "field 'cityListHolder'", LinearLayout.class);
    // Typed as a plain View because the adapter only sets its click listener and background
    // colour.
    target.cityItemHolder = Utils.findRequiredViewAsType(source, R.id.city_item_holder, "field 'cityItemHolder'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchResultAdapter.CitySearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityselect_item_name = null;
    target.code = null;
    target.tag = null;
    target.cityListHolder = null;
    target.cityItemHolder = null;
  }
}
