/*
 * Binds the trip type choice: two required TextViews become the target's business and relax
 * fields. Clicks on them go to businessClick and relaxClick. The binding keeps its own references
 * to both views so unbind can detach their listeners after clearing the target's fields.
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

public class MyElongHomePreferenceActivity$PreferenceCenterTypeView_ViewBinding implements Unbinder {
  private MyElongHomePreferenceActivity.PreferenceCenterTypeView target;

  /**
   * Together with relaxView, these are the only handles unbind has to the clickable views once
   * target is cleared.
   */
  private View businessView;

  private View relaxView;

  @UiThread
  public MyElongHomePreferenceActivity$PreferenceCenterTypeView_ViewBinding(MyElongHomePreferenceActivity.PreferenceCenterTypeView target,
      View source) {
    this.target = target;

    View view;
    // Fails fast with the field and method names if tv_type_business is missing or is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_type_business, "field 'business' and method 'businessClick'");
    target.business = Utils.castView(view, R.id.tv_type_business, "field 'business'", TextView.class);
    businessView = view;
    // Each debounced tap runs businessClick between the NBSActionInstrumentation enter and exit
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.businessClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Reusing the local view variable is safe because businessView already kept the first view.
    view = Utils.findRequiredView(source, R.id.tv_type_relax, "field 'relax' and method 'relaxClick'");
    target.relax = Utils.castView(view, R.id.tv_type_relax, "field 'relax'", TextView.class);
    relaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.relaxClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElongHomePreferenceActivity.PreferenceCenterTypeView target = this.target;
    // After one unbind target is null, so a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.business = null;
    target.relax = null;

    // Listeners go first, then the stored views, so neither view keeps a click handler pointing at
    // the old target.
    businessView.setOnClickListener(null);
    businessView = null;
    relaxView.setOnClickListener(null);
    relaxView = null;
  }
}
