/*
 * Binds a two-button bottom bar. The constructor finds two required TextViews in source, stores
 * them in the target's leftTitle and rightTitle fields, and routes each one's clicks to leftClick
 * or rightClick. Each clicked view is also held by this binding so unbind can remove both
 * listeners after clearing the target's fields.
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

public class MyElongHomePreferenceActivity$PreferenceBottomWith2ButtonView_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceBottomWith2ButtonView target;

  /**
   * Needed by unbind to detach the left listener once target.leftTitle is already null.
   */
  private View leftTitleView;

  private View rightTitleView;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceBottomWith2ButtonView_ViewBinding(MyElongHomePreferenceActivity.PreferenceBottomWith2ButtonView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_home_preference_bottom_left_title, "field 'leftTitle' and method 'leftClick'");
    target.leftTitle = Utils.castView(view, R.id.tv_home_preference_bottom_left_title, "field 'leftTitle'", TextView.class);
    leftTitleView = view;
    // The debouncing listener swallows quick repeat taps. The NBSActionInstrumentation enter and
    // exit calls wrap the handler so each tap is recorded around leftClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.leftClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The local view variable is reused for the second button, so leftTitleView must already hold
    // the first one before this reassignment.
    view = Utils.findRequiredView(source, R.id.tv_home_preference_bottom_right_title, "field 'rightTitle' and method 'rightClick'");
    target.rightTitle = Utils.castView(view, R.id.tv_home_preference_bottom_right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.rightClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceBottomWith2ButtonView target = this.target;
    // Guards against a double unbind: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitle = null;
    target.rightTitle = null;

    // Listeners are removed before the references are dropped; reversing the order would leave no
    // handle to detach them.
    leftTitleView.setOnClickListener(null);
    leftTitleView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
