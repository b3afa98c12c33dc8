/*
 * Binds a single required LinearLayout, the reimbursement city container, into the target. Unbind
 * clears that field and the target reference.
 */
package com.velralio.myelong.activity.preference;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class MyElongHomePreferenceActivity$PreferenceReimbursementLimit_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceReimbursementLimit target;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceReimbursementLimit_ViewBinding(MyElongHomePreferenceActivity.PreferenceReimbursementLimit target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LinearLayout, so a wrong layout fails on
    // construction.
    target.reimbursementCityContainer = Utils.findRequiredViewAsType(source, R.id.ll_reimbursement_city_container, "field 'reimbursementCityContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceReimbursementLimit target = this.target;
    // Any call after the first unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reimbursementCityContainer = null;
  }
}
