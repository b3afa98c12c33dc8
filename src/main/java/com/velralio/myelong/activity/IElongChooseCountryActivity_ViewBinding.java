/*
 * Binds IElongChooseCountryActivity's three view fields by ID from the given root view and clears
 * them again in unbind. Each lookup is required, so the root must contain every ID. unbind may run
 * once only: it nulls target first, so a second call hits the guard and throws
 * IllegalStateException.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.SideBar;

public class IElongChooseCountryActivity_ViewBinding implements Unbinder {
  private IElongChooseCountryActivity target;

  @UiThread
  public IElongChooseCountryActivity_ViewBinding(IElongChooseCountryActivity target, View source) {
    this.target = target;

    // Each lookup also casts the found view to the field's type.
    target.mLvCountry = Utils.findRequiredViewAsType(source, R.id.lv_country_list, "field 'mLvCountry'", ListView.class);
    target.mSideBarCountryLetter = Utils.findRequiredViewAsType(source, R.id.sidebar_country_letter, "field 'mSideBarCountryLetter'", SideBar.class);
    target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'mTvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IElongChooseCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCountry = null;
    target.mSideBarCountryLetter = null;
    target.mTvLetter = null;
  }
}
