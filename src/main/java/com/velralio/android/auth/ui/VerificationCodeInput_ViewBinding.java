/*
 * Fills VerificationCodeInput's annotated view fields from its inflated children and clears them
 * again. ButterKnife.bind(this) in initView selects this class by its name and passes the control
 * as both target and source. The lookups therefore search the control's own layout.
 */
package com.velralio.android.auth.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;

public class VerificationCodeInput_ViewBinding implements Unbinder {
  private VerificationCodeInput target;

  @UiThread
  public VerificationCodeInput_ViewBinding(VerificationCodeInput target, View source) {
    this.target = target;

    target.inputItem0Et = Utils.findRequiredViewAsType(source, R.id.et_input_item_0, "field 'inputItem0Et'", NullMenuEditText.class);
    target.inputItem1Et = Utils.findRequiredViewAsType(source, R.id.et_input_item_1, "field 'inputItem1Et'", NullMenuEditText.class);
    target.inputItem2Et = Utils.findRequiredViewAsType(source, R.id.et_input_item_2, "field 'inputItem2Et'", NullMenuEditText.class);
    target.inputItem3Et = Utils.findRequiredViewAsType(source, R.id.et_input_item_3, "field 'inputItem3Et'", NullMenuEditText.class);
    target.inputItem4Et = Utils.findRequiredViewAsType(source, R.id.et_input_item_4, "field 'inputItem4Et'", NullMenuEditText.class);
    target.inputItem5Et = Utils.findRequiredViewAsType(source, R.id.et_input_item_5, "field 'inputItem5Et'", NullMenuEditText.class);
    target.bottomLine0 = Utils.findRequiredView(source, R.id.v_bottom_line_0, "field 'bottomLine0'");
    target.bottomLine1 = Utils.findRequiredView(source, R.id.v_bottom_line_1, "field 'bottomLine1'");
    target.bottomLine2 = Utils.findRequiredView(source, R.id.v_bottom_line_2, "field 'bottomLine2'");
    target.bottomLine3 = Utils.findRequiredView(source, R.id.v_bottom_line_3, "field 'bottomLine3'");
    target.bottomLine4 = Utils.findRequiredView(source, R.id.v_bottom_line_4, "field 'bottomLine4'");
    target.bottomLine5 = Utils.findRequiredView(source, R.id.v_bottom_line_5, "field 'bottomLine5'");
  }

  /**
   * Works once per binding: it drops target first, so a second call throws, and then nulls all
   * twelve view fields on the old target.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputItem0Et = null;
    target.inputItem1Et = null;
    target.inputItem2Et = null;
    target.inputItem3Et = null;
    target.inputItem4Et = null;
    target.inputItem5Et = null;
    target.bottomLine0 = null;
    target.bottomLine1 = null;
    target.bottomLine2 = null;
    target.bottomLine3 = null;
    target.bottomLine4 = null;
    target.bottomLine5 = null;
  }
}
