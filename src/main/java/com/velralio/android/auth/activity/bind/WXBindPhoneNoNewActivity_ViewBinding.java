/*
 * Connects a phone-binding screen's views to its activity. The constructor finds five required
 * views in `source`, casts each into a field on the target, and attaches either a click handler or
 * a text watcher that calls back into the activity. The area-code label, the get-code button and
 * the confirm button all share `onViewClick`, so the activity must tell them apart by the view it
 * receives. `unbind` undoes every field and listener, and calling it a second time throws.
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

public class WXBindPhoneNoNewActivity_ViewBinding implements Unbinder {
  private WXBindPhoneNoNewActivity target;

  /**
   * Views are kept here as well as in the target's fields because `unbind` clears the target's
   * fields first and still needs these views to detach their listeners.
   */
  private View areaCodeView;

  private View phoneView;

  /**
   * The watcher instance is kept so that `unbind` can remove this exact object, since removal
   * finds listeners by identity.
   */
  private TextWatcher phoneTextWatcher;

  private View verifyCodeView;

  private TextWatcher verifyCodeTextWatcher;

  private View getCodeView;

  private View confirmBindView;

  @UiThread
  public WXBindPhoneNoNewActivity_ViewBinding(final WXBindPhoneNoNewActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is missing from `source`. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_show_area_code_pop, "field 'areaCodeTv' and method 'onViewClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_show_area_code_pop, "field 'areaCodeTv'", TextView.class);
    areaCodeView = view;
    // The debouncing base class drops a further click that arrives before the previous one has
    // finished posting. This guards against double taps on any of the three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls wrap the activity's handler, so instrumentation sees the whole
        // click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'phoneEt' and method 'afterPhoneTextChanged'");
    target.phoneEt = Utils.castView(view, R.id.et_phone_number, "field 'phoneEt'", EditTextWithDel.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only `afterTextChanged` forwards to the activity. It receives the full `Editable` after
      // each edit, and the other two callbacks do nothing.
      @Override
      public void afterTextChanged(Editable s) {
        target.afterPhoneTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'verifyCodeEt' and method 'afterVerifyCodeTextChanged'");
    target.verifyCodeEt = Utils.castView(view, R.id.et_verify_code, "field 'verifyCodeEt'", EditTextWithDel.class);
    verifyCodeView = view;
    verifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterVerifyCodeTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_code_btn, "field 'getCodeBtn' and method 'onViewClick'");
    target.getCodeBtn = Utils.castView(view, R.id.tv_get_code_btn, "field 'getCodeBtn'", TextView.class);
    getCodeView = view;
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
    confirmBindView = view;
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
    WXBindPhoneNoNewActivity target = this.target;
    // A null target means `unbind` has already run, which is why a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call reaches the check above.
    this.target = null;

    target.areaCodeTv = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getCodeBtn = null;
    target.confirmBindBtn = null;

    // Removing the listeners lets go of the anonymous classes, which hold the captured target.
    // Without this, the views would keep the activity reachable.
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    verifyCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmBindView.setOnClickListener(null);
    confirmBindView = null;
  }
}
