/*
 * A ButterKnife binder that finds the card's five annotated views in source by id and assigns them
 * to the holder's fields, then clears them on unbind. Each lookup fails, naming the field, if its
 * id is missing or the view has another type.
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

public class ScenicHotViewHolder_ViewBinding implements Unbinder {
   private ScenicHotViewHolder target;

   @UiThread
   public ScenicHotViewHolder_ViewBinding(ScenicHotViewHolder target, View source) {
      this.target = target;
      target.topImgIv = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'topImgIv'", RoundImageView.class);
      target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
      target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'discountPriceTv'", TextView.class);
      target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPriceTv'", TextView.class);
      target.scoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTv'", TextView.class);
   }

   /**
    * Nulls target before clearing the fields; a second call therefore throws IllegalStateException
    * instead of silently doing nothing.
    */
   @Override
   @CallSuper
   public void unbind() {
      ScenicHotViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.topImgIv = null;
         target.nameTv = null;
         target.discountPriceTv = null;
         target.originPriceTv = null;
         target.scoreTv = null;
      }
   }
}
