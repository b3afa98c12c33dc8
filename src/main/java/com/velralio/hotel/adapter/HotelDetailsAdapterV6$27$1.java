/*
 * Callback for the button inside the discount window opened by HotelDetailsAdapterV6$27 for a
 * product. It records a click, then picks one of three paths: the adapter's product click handler,
 * promotion room selection, or opening a booking. It dismisses the adapter's youHuiWindow on every
 * path once productInfo is non-null.
 */
package com.velralio.hotel.adapter;

import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;

class HotelDetailsAdapterV6$27$1 implements HotelYouHuiWindowNew.CallBack {
   final HotelDetailsAdapterV6$27 outer;

   HotelDetailsAdapterV6$27$1(HotelDetailsAdapterV6$27 outer) {
      this.outer = outer;
   }

   @Override
   public void call() {
      if(this.outer.productInfo != null) {
         HotelProjecMarktTools.recordClickEvent(this.outer.adapter.activity, "hotelDetailPage", "offerdetails_button");
         // A non-zero ticket-behind price means the coupon path, which hands the product to
         // handleProductClick.
         if(this.outer.productInfo.getTicketBehindPrice() != 0) {
            this.outer.adapter.handleProductClick(this.outer.productInfo, this.outer.roomType);
            this.outer.adapter.youHuiWindow.dismiss();
         } else if(this.outer.adapter.isEligibleForRebate(this.outer.productInfo) && this.outer.adapter.isNotLocked(this.outer.productInfo.getMroomId())) {
            if(this.outer.adapter.promotionShareListener != null) {
               Room room = HotelUtilsDetailsTrans.productToRoom(this.outer.productInfo);
               this.outer.adapter.promotionShareListener.onRoomSelected(room);
            }

            this.outer.adapter.youHuiWindow.dismiss();
         } else {
            Room room = HotelUtilsDetailsTrans.productToRoom(this.outer.productInfo);
            this.outer.adapter.trackBookRp(room);
            this.outer.adapter.openRoomBooking(room, this.outer.roomType);
            this.outer.adapter.youHuiWindow.dismiss();
         }
      }

   }
}
