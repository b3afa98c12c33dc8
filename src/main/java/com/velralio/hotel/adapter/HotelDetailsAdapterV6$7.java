/*
 * Share button handler that turns the product into a Room and passes it to the adapter's promotion
 * share listener.
 */
package com.velralio.hotel.adapter;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;

class HotelDetailsAdapterV6$7 implements HotelShareWindowNew.onShareButtonClick {
   HotelProductInfoV6 productInfo;
   HotelDetailsAdapterV6 adapter;

   @Override
   public void onShareClick() {
      // With no listener set, the click is ignored and no Room is built; productInfo and adapter
      // must be assigned before this runs.
      if(this.adapter.promotionShareListener != null) {
         Room room = HotelUtilsDetailsTrans.productToRoom(this.productInfo);
         this.adapter.promotionShareListener.onShare(room);
      }

   }
}
