/*
 * Looks up by id the five views BindTCAccountActivity declares, assigns them to its fields, and
 * wires their listeners. The area code, get-code and confirm views get debouncing click listeners
 * that call onViewClick inside click instrumentation; the phone and code fields get TextWatchers
 * that forward only afterTextChanged. Each view and watcher is kept in a field so unbind can
 * remove exactly what was added, clear the activity's fields and drop the target, making a second
 * unbind throw.
 */
package com.velralio.android.auth.activity.bind;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.velralio.android.auth.ui.AndroidLWavesTextView;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BindTCAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BindTCAccountActivity target;

  private View viewPhone;

  private TextWatcher viewPhoneTextWatcher;

  private View viewVerifyCode;

  private TextWatcher viewVerifyCodeTextWatcher;

  private View viewGetCode;

  private View viewConfirmBind;

  private View viewAreaCode;

  @UiThread
  public BindTCAccountActivity_ViewBinding(BindTCAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id; castView
    // likewise names the field when the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_show_area_code_pop, "field 'areaCodeTv' and method 'onViewClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_show_area_code_pop, "field 'areaCodeTv'", TextView.class);
    viewAreaCode = view;
    // The debouncing base class suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks bracket the activity's handler so the instrumentation records
        // the click around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'phoneEt' and method 'afterPhoneTextChanged'");
    target.phoneEt = Utils.castView(view, R.id.et_phone_number, "field 'phoneEt'", EditTextWithDel.class);
    viewPhone = view;
    // Kept in a field so unbind removes this exact watcher instance.
    viewPhoneTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.afterPhoneTextChanged(s);
      }

      // Only afterTextChanged is forwarded; the other two callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'verifyCodeEt' and method 'afterVerifyCodeTextChanged'");
    target.verifyCodeEt = Utils.castView(view, R.id.et_verify_code, "field 'verifyCodeEt'", EditTextWithDel.class);
    viewVerifyCode = view;
    viewVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.afterVerifyCodeTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(viewVerifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_code_btn, "field 'getCodeBtn' and method 'onViewClick'");
    target.getCodeBtn = Utils.castView(view, R.id.tv_get_code_btn, "field 'getCodeBtn'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_bind, "field 'confirmBindBtn' and method 'onViewClick'");
    target.confirmBindBtn = Utils.castView(view, R.id.btn_confirm_bind, "field 'confirmBindBtn'", AndroidLWavesTextView.class);
    viewConfirmBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTCAccountActivity target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields first makes later use of them fail with null rather than
    // reach detached views.
    target.areaCodeTv = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getCodeBtn = null;
    target.confirmBindBtn = null;

    // Removing listeners drops the views' references back to the activity through the anonymous
    // listeners.
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
    viewPhoneTextWatcher = null;
    viewPhone = null;
    ((TextView) viewVerifyCode).removeTextChangedListener(viewVerifyCodeTextWatcher);
    viewVerifyCodeTextWatcher = null;
    viewVerifyCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirmBind.setOnClickListener(null);
    viewConfirmBind = null;
  }
}
