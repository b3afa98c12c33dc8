/*
 * Binds the city input panel by looking up seven required views in the given root and storing them
 * straight into the target's fields. These are two LinearLayout containers, three clear-text
 * inputs, a search input and a ListView for search results. No click handlers are set, so unbind
 * only has to clear the target's fields and forget the target.
 */
package com.velralio.myelong.activity.preference;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.withdraw.WithdrawClearEditText;

public class MyElongHomePreferenceActivity$PreferenceCenterCityInput_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceCenterCityInput target;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceCenterCityInput_ViewBinding(MyElongHomePreferenceActivity.PreferenceCenterCityInput target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class, so a
    // mismatched layout fails here during construction.
    target.showCityContainer = Utils.findRequiredViewAsType(source, R.id.ll_city_show_container, "field 'showCityContainer'", LinearLayout.class);
    target.citySelectedContainer = Utils.findRequiredViewAsType(source, R.id.ll_city_selected, "field 'citySelectedContainer'", LinearLayout.class);
    // The three inputs use ids wce_city_input_1 to 3 and must all exist in source, even if fewer
    // are shown at runtime.
    target.cityInput1 = Utils.findRequiredViewAsType(source, R.id.wce_city_input_1, "field 'cityInput1'", WithdrawClearEditText.class);
    target.cityInput2 = Utils.findRequiredViewAsType(source, R.id.wce_city_input_2, "field 'cityInput2'", WithdrawClearEditText.class);
    target.cityInput3 = Utils.findRequiredViewAsType(source, R.id.wce_city_input_3, "field 'cityInput3'", WithdrawClearEditText.class);
    target.citySearchInput = Utils.findRequiredViewAsType(source, R.id.wce_city_search, "field 'citySearchInput'", WithdrawClearEditText.class);
    target.citySearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_city, "field 'citySearchResult'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceCenterCityInput target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the target's views be released even while the target itself stays
    // alive.
    target.showCityContainer = null;
    target.citySelectedContainer = null;
    target.cityInput1 = null;
    target.cityInput2 = null;
    target.cityInput3 = null;
    target.citySearchInput = null;
    target.citySearchResult = null;
  }
}
