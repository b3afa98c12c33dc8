/*
 * Waits for a product row's HotelLabelView to report that its label is ready, then attaches the
 * image-loading listener that styles the discount row.
 */
package com.velralio.hotel.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.ui.label.HotelLabelView;

class HotelDetailsAdapterV6$30 implements HotelLabelView.LabelListener {
   final HotelProductInfoV6 productInfo;
   final float radius;
   final HotelLabelView view;
   final BaseViewHolder holder;
   final HotelDetailsAdapterV6 adapter;

   /**
    * All five values are kept, so the listener can reach the same row and product after loading
    * finishes.
    */
   HotelDetailsAdapterV6$30(HotelDetailsAdapterV6 adapter, HotelLabelView view, BaseViewHolder holder, float radius, HotelProductInfoV6 productInfo) {
      this.adapter = adapter;
      this.view = view;
      this.holder = holder;
      this.radius = radius;
      this.productInfo = productInfo;
   }

   @Override
   public void onLabelReady(boolean ready) {
      if(ready) {
         // When ready is false no listener is attached and the row is left as it is.
         this.view.setImageLoadingListener(new HotelDetailsAdapterV6$30$1(this));
      }

   }
}
