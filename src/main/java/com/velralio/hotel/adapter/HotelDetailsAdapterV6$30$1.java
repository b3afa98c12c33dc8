/*
 * Restyles a product row's discount label once its image has loaded, using the view, holder,
 * radius, product and adapter held by HotelDetailsAdapterV6$30. It shows the label, paints a
 * partly rounded background from the label's colours, lets the adapter align the row's tag views
 * for this product, and sets white on the row's text and icon views.
 */
package com.velralio.hotel.adapter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelUtils;

class HotelDetailsAdapterV6$30$1 extends ImageLoadingListener {
   final HotelDetailsAdapterV6$30 outer;

   HotelDetailsAdapterV6$30$1(HotelDetailsAdapterV6$30 outer) {
      super();
      this.outer = outer;
   }

   /**
    * A failed load leaves the label view and row unchanged.
    */
   @Override
   public void onLoadingFailed(String imageUri) {
   }

   @Override
   public void onLoadingComplete(String imageUri) {
      // Unlike the rate-plan variant, this also requires a non-null holder, because every step
      // below reads views from it.
      if(this.outer.adapter.activity != null && !this.outer.adapter.activity.isFinishing() && this.outer.holder != null) {
         this.outer.view.setVisibility(0);
         int[] colors = this.outer.view.getColors("DISCOUNT_AMOUNT_BACKGROUND", "BACKGROUND_COLOR");
         // The eight corner values are zero in the first and last pairs and equal to radius in the
         // middle four; the extra argument is 1 dp in pixels.
         HotelLabelViewHelper.setCornerBackground(this.outer.holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_layout), colors, new float[]{0.0F, 0.0F, this.outer.radius, this.outer.radius, this.outer.radius, this.outer.radius, 0.0F, 0.0F}, HotelUtils.dpToPxWithContext(this.outer.adapter.activity, 1.0F), 0, new Object[0]);
         // Tag alignment is done after the background is set and before the colours are applied.
         this.outer.adapter.alignTagViews(this.outer.holder, this.outer.productInfo);
         this.outer.holder.d(R.id.hotel_common_youhui_atmosphere_youhui_desc, this.outer.adapter.colorWhite);
         this.outer.holder.d(R.id.hotel_common_youhui_atmosphere_youhui_price, this.outer.adapter.colorWhite);
         // setImageTintList exists only from API 21, so older devices keep the icon's original
         // tint.
         if(Build.VERSION.SDK_INT >= 21) {
            ((ImageView)this.outer.holder.getView(R.id.hotel_common_youhui_atmosphere_youhui_q)).setImageTintList(ColorStateList.valueOf(this.outer.adapter.colorWhite));
         }

      }
   }
}
