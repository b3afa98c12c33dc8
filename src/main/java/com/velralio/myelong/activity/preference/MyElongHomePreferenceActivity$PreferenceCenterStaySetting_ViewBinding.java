/*
 * Binds the stay-setting panel. It finds a ListView, a weak-network FrameLayout container, its
 * description TextView and a RoundTextView retry button, and stores each one in the target. Taps
 * on the retry button call the target's retryPreference method. Only the retry view keeps a
 * listener, so it is the only view this binding holds for unbind.
 */
package com.velralio.myelong.activity.preference;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongHomePreferenceActivity$PreferenceCenterStaySetting_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceCenterStaySetting target;

  /**
   * Held so unbind can remove the retry listener after target.retryNet has been nulled.
   */
  private View retryView;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceCenterStaySetting_ViewBinding(MyElongHomePreferenceActivity.PreferenceCenterStaySetting target,
      View source) {
    this.target = target;

    View view;
    target.staySettingList = Utils.findRequiredViewAsType(source, R.id.lv_stay_setting, "field 'staySettingList'", ListView.class);
    // The weak-network container and its children are looked up in the same source as the list, so
    // the layout passed in must include them next to lv_stay_setting.
    target.weakNetContainer = Utils.findRequiredViewAsType(source, R.id.include_weak_net, "field 'weakNetContainer'", FrameLayout.class);
    target.weakNetDesc = Utils.findRequiredViewAsType(source, R.id.tv_weak_net_desc, "field 'weakNetDesc'", TextView.class);
    // The same view fills the retryNet field and receives the click handler; the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.rtv_retry, "field 'retryNet' and method 'retryPreference'");
    target.retryNet = Utils.castView(view, R.id.rtv_retry, "field 'retryNet'", RoundTextView.class);
    retryView = view;
    // The debounced listener stops a burst of taps from starting several retries at once.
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
    MyElongHomePreferenceActivity.PreferenceCenterStaySetting target = this.target;
    // Unbind can succeed only once; later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staySettingList = null;
    target.weakNetContainer = null;
    target.weakNetDesc = null;
    target.retryNet = null;

    // Detaching the listener drops the anonymous class's hold on target through the view.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
