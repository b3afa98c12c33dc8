/*
 * A ButterKnife binder that finds the icon and name views in source by id and assigns them to the
 * tile's fields, then clears them on unbind. Each lookup fails, naming the field, if the id is
 * missing or the view has another type.
 */
package com.velralio.android.home.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.velralio.lib.ui.view.RoundImageView;

public class ScenicIconViewHolder_ViewBinding implements Unbinder {
   private ScenicIconViewHolder target;

   @UiThread
   public ScenicIconViewHolder_ViewBinding(ScenicIconViewHolder target, View source) {
      this.target = target;
      target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", RoundImageView.class);
      target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
   }

   /**
    * Can run only once; target is nulled first, so a repeat call throws IllegalStateException.
    */
   @Override
   @CallSuper
   public void unbind() {
      ScenicIconViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.iconIv = null;
         target.nameTv = null;
      }
   }
}
