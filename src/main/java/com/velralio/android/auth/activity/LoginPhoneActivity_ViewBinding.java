/*
 * Connects LoginPhoneActivity to its layout. It finds the four clickable views, stores the WeChat
 * layout in the activity's field, and gives each view a debouncing listener that forwards the
 * click to onClick, wrapped in instrumentation calls. unbind reverses this work: it clears the
 * field and the listeners, and a second call throws.
 */
package com.velralio.android.auth.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.flyco.roundview.RoundFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginPhoneActivity target;

  /**
   * The four views are kept only so that unbind can remove their listeners.
   */
  private View wechatLoginView;
  private View phoneLoginView;
  private View backView;
  private View secretView;

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.fl_we_chat_login_layout, "field 'wechatLoginLayout' and method 'onClick'");
    // castView checks that the found view is a RoundFrameLayout before assigning it to the
    // activity's field.
    target.wechatLoginLayout = Utils.castView(view, R.id.fl_we_chat_login_layout, "field 'wechatLoginLayout'", RoundFrameLayout.class);
    wechatLoginView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so the activity's
    // onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login_layout, "method 'onClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret, "method 'onClick'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // Unbinding twice is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's reference so that the view is no longer held through the field.
    target.wechatLoginLayout = null;

    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
    secretView.setOnClickListener(null);
    secretView = null;
  }
}
