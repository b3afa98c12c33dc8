/*
 * Connects HomeSearchTabLayout's mTabsContainer to the LinearLayout with id ll_tab, failing if
 * that view is missing or of another type. unbind clears the field again.
 */
package com.velralio.android.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.home.R;

public class HomeSearchTabLayout_ViewBinding implements Unbinder {
  private HomeSearchTabLayout target;

  @UiThread
  public HomeSearchTabLayout_ViewBinding(HomeSearchTabLayout target, View source) {
    this.target = target;

    target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mTabsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchTabLayout target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsContainer = null;
  }
}
