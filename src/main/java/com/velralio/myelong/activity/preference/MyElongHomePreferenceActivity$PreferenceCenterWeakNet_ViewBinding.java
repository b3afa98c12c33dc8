/*
 * Binds the weak-network notice: a description TextView and a RoundTextView retry button are
 * stored in the target. Taps on retry call retryPreference. It uses the same ids as the
 * stay-setting binding, so it works on any root that contains that notice layout.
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
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongHomePreferenceActivity$PreferenceCenterWeakNet_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceCenterWeakNet target;

  /**
   * Kept so unbind can clear the retry listener after the target's field is nulled.
   */
  private View retryView;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceCenterWeakNet_ViewBinding(MyElongHomePreferenceActivity.PreferenceCenterWeakNet target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if source has no tv_weak_net_desc TextView.
    target.weakNetDesc = Utils.findRequiredViewAsType(source, R.id.tv_weak_net_desc, "field 'weakNetDesc'", TextView.class);
    // One lookup both fills retryNet and gets the click handler below.
    view = Utils.findRequiredView(source, R.id.rtv_retry, "field 'retryNet' and method 'retryPreference'");
    target.retryNet = Utils.castView(view, R.id.rtv_retry, "field 'retryNet'", RoundTextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.retryPreference();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceCenterWeakNet target = this.target;
    // Unbinding twice throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weakNetDesc = null;
    target.retryNet = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
