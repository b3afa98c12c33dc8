/*
 * Binds one clickable title view inside the given root view to the bottom bar target. The
 * constructor looks up a required TextView, stores it in the target's bottomTitle field, and sends
 * its clicks to the target's nextClick method. Calling unbind later reverses both steps.
 */
package com.velralio.myelong.activity.preference;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongHomePreferenceActivity$PreferenceBottomView_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceBottomView target;

  /**
   * Kept here as well as in target.bottomTitle because unbind clears the target's field and still
   * needs this view to detach the listener.
   */
  private View bottomTitleView;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceBottomView_ViewBinding(MyElongHomePreferenceActivity.PreferenceBottomView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source, with the field and method named in the message, so
    // a layout without this view fails at bind time rather than on first click.
    view = Utils.findRequiredView(source, R.id.tv_home_preference_bottom_title, "field 'bottomTitle' and method 'nextClick'");
    target.bottomTitle = Utils.castView(view, R.id.tv_home_preference_bottom_title, "field 'bottomTitle'", TextView.class);
    bottomTitleView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run nextClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.nextClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceBottomView target = this.target;
    // The first unbind sets target to null, so any second call fails here; each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTitle = null;

    bottomTitleView.setOnClickListener(null);
    bottomTitleView = null;
  }
}
