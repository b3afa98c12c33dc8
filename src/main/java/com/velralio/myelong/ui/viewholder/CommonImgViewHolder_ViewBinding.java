/*
 * Finds the image view and the delete view of a CommonImgViewHolder by id and stores them in its
 * fields, and unbind clears them again. The image lookup checks that the view is a RoundImageView,
 * and both lookups throw if the id is missing.
 */
package com.velralio.myelong.ui.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.RoundImageView;

public class CommonImgViewHolder_ViewBinding implements Unbinder {
  private CommonImgViewHolder target;

  @UiThread
  public CommonImgViewHolder_ViewBinding(CommonImgViewHolder target, View source) {
    this.target = target;

    target.imgView =
        Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imgView'", RoundImageView.class);
    target.deleteBtn = Utils.findRequiredView(source, R.id.rfl_delete_layout, "field 'deleteBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonImgViewHolder target = this.target;
    // A null target means unbind already ran, and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.deleteBtn = null;
  }
}
