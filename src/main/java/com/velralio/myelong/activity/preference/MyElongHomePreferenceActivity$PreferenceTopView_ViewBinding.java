/*
 * Binds the top bar: it fills the target's title and subtitle TextViews and a close ImageView from
 * the given root. Taps on the close view call the target's closeActivity method. The binding keeps
 * its own reference to that view so unbind can remove the listener after clearing the target's
 * fields.
 */
package com.velralio.myelong.activity.preference;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongHomePreferenceActivity$PreferenceTopView_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceTopView target;

  /**
   * Needed after target.closeActivity is nulled, since unbind still has to detach the close
   * listener.
   */
  private View closeView;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceTopView_ViewBinding(MyElongHomePreferenceActivity.PreferenceTopView target, View source) {
    this.target = target;

    View view;
    // The title and subtitle are plain lookups with no handlers, so unbind only nulls them.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_preference_top_title, "field 'topTitle'", TextView.class);
    target.topSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_preference_top_sub_title, "field 'topSubTitle'", TextView.class);
    // A field and a method both named closeActivity share this view; the message names both if the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_home_preference_top_close, "field 'closeActivity' and method 'closeActivity'");
    target.closeActivity = Utils.castView(view, R.id.tv_home_preference_top_close, "field 'closeActivity'", ImageView.class);
    closeView = view;
    // Debouncing keeps a quick double tap from calling closeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeActivity();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceTopView target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.topSubTitle = null;
    target.closeActivity = null;

    // Removes the listener so the view no longer holds the target through the anonymous handler.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
