/*
 * Binds the bottom function item's five views from a source view by id and clears them again on
 * unbind.
 */
package com.velralio.myelong.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class UserCenterBottomFuncItem_ViewBinding implements Unbinder {
  private UserCenterBottomFuncItem target;

  @UiThread
  public UserCenterBottomFuncItem_ViewBinding(UserCenterBottomFuncItem target, View source) {
    this.target = target;

    // Each typed lookup fails if the id is absent or the view has another type, naming the field
    // in the error.
    target.funcNameTv = Utils.findRequiredViewAsType(source, R.id.bottom_func_item_name, "field 'funcNameTv'", TextView.class);
    target.redPointTv = Utils.findRequiredViewAsType(source, R.id.rtv_bottom_func_red_point, "field 'redPointTv'", TextView.class);
    target.newIconIv = Utils.findRequiredViewAsType(source, R.id.iv_bottom_func_new_icon, "field 'newIconIv'", ImageView.class);
    target.funcDescTv = Utils.findRequiredViewAsType(source, R.id.tv_func_item_desc, "field 'funcDescTv'", TextView.class);
    // The separator is looked up as a plain View, so no type check applies.
    target.spLine = Utils.findRequiredView(source, R.id.bottom_func_item_sp_line, "field 'spLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    UserCenterBottomFuncItem target = this.target;
    // unbind works once, because target is cleared before the fields and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.funcNameTv = null;
        target.redPointTv = null;
        target.newIconIv = null;
        target.funcDescTv = null;
        target.spLine = null;
  }
}
