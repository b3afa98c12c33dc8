/*
 * Binds the asset item's three views from a source view by id and clears them again on unbind.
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

public class UserCenterAssetItem_ViewBinding implements Unbinder {
  private UserCenterAssetItem target;

  @UiThread
  public UserCenterAssetItem_ViewBinding(UserCenterAssetItem target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted field name is
    // used in that error.
    target.funcNameTv = Utils.findRequiredViewAsType(source, R.id.tv_assets_name, "field 'funcNameTv'", TextView.class);
    target.funcDescTv = Utils.findRequiredViewAsType(source, R.id.tv_assets_desc, "field 'funcDescTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserCenterAssetItem target = this.target;
    // unbind works once, because target is cleared first and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.funcNameTv = null;
        target.funcDescTv = null;
        target.imageIv = null;
  }
}
