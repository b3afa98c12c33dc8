/*
 * Looks up the four child views of a CommonFillinImgViewHolder by id and assigns them to its
 * fields, and unbind later sets them back to null. Each lookup throws if its id is missing or the
 * view has the wrong class, so the cell's layout must define all four ids.
 */
package com.velralio.myelong.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.RoundImageView;

public class CommonFillinImgViewHolder_ViewBinding implements Unbinder {
  private CommonFillinImgViewHolder target;

  @UiThread
  public CommonFillinImgViewHolder_ViewBinding(CommonFillinImgViewHolder target, View source) {
    this.target = target;

    // The field is declared as RoundImageView, so the view at this id must be that class, or the
    // typed lookup throws.
    target.imgView =
        Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imgView'", RoundImageView.class);
    target.deleteBtn = Utils.findRequiredView(source, R.id.rfl_delete_layout, "field 'deleteBtn'");
    target.sendClImg = Utils.findRequiredViewAsType(source, R.id.rfl_send_cl_img, "field 'sendClImg'",
            ImageView.class);
    target.videoPlayIv = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'videoPlayIv'",
            ImageView.class);//视频播放按钮
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFillinImgViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.deleteBtn = null;
    target.sendClImg = null;
    target.videoPlayIv = null;
  }
}
