/*
 * Waits for a HotelLabelView to report that its label is ready, then attaches an image-loading
 * listener that styles the holder's discount row.
 */
package com.velralio.hotel.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velralio.hotel.ui.label.HotelLabelView;

class HotelDetailsAdapterV6$19 implements HotelLabelView.LabelListener {
   final HotelLabelView view;
   final BaseViewHolder holder;
   final float radius;
   final HotelDetailsAdapterV6 adapter;

   HotelDetailsAdapterV6$19(HotelDetailsAdapterV6 adapter, HotelLabelView view, BaseViewHolder holder, float radius) {
      this.adapter = adapter;
      this.view = view;
      this.holder = holder;
      this.radius = radius;
   }

   @Override
   public void onLabelReady(boolean ready) {
      if(ready) {
         // A ready value of false attaches nothing, so the row is never restyled.
         this.view.setImageLoadingListener(new HotelDetailsAdapterV6$19$1(this));
      }

   }
}
