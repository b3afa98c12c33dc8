/*
 * Connects SmsLoginStepTwoActivity to its layout. It assigns the tips text, the code input and the
 * resend button to the activity's fields. Only the resend button gets a debouncing listener, which
 * forwards to onViewClick inside instrumentation calls. unbind clears the fields and that
 * listener, and it throws if called a second time.
 */
package com.velralio.android.auth.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.velralio.android.auth.ui.VerificationCodeInput;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SmsLoginStepTwoActivity_ViewBinding implements Unbinder {
  private SmsLoginStepTwoActivity target;

  private View getSmsCodeView;

  @UiThread
  public SmsLoginStepTwoActivity_ViewBinding(final SmsLoginStepTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type.
    target.smsSendTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_sms_send_tips, "field 'smsSendTipsTv'", TextView.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.vci_sms_code, "field 'smsCodeEt'", VerificationCodeInput.class);
    // The resend button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getSmsCodeTv' and method 'onViewClick'");
    target.getSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'getSmsCodeTv'", TextView.class);
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsLoginStepTwoActivity target = this.target;
    // A second unbind fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsSendTipsTv = null;
    target.smsCodeEt = null;
    target.getSmsCodeTv = null;

    // The listener is removed so that the view no longer holds a reference to the activity through
    // it.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
  }
}
