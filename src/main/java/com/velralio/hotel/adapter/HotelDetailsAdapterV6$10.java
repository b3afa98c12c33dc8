/*
 * Handles the direct-book button of a share window for a rate-plan product. When the activity
 * window is not locked and the room is available, it takes the product's source rate plan and
 * gives it the product's room group info. It then records click tracking and either shows the
 * ih_hotel_book_arrivetime_over_tip message (when flag 23 is set) or converts the rate plan to a
 * Room and starts booking through the adapter.
 */
package com.velralio.hotel.adapter;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.vup.VupManager;
import com.velralio.myelong.usermanager.User;

class HotelDetailsAdapterV6$10 implements HotelShareWindowNew.onDirectButtonClick {
   /**
    * Like productInfo and adapter, this is package-private and is not set here, so it must be
    * assigned before onDirectClick runs; a null adapter or productInfo throws on first use.
    */
   int roomType;
   HotelProductInfoV6Rp productInfo;
   HotelDetailsAdapterV6 adapter;

   @Override
   public void onDirectClick() {
      if(!this.adapter.activity.isWindowLocked()) {
         if(this.productInfo.isRoomAvailable()) {
            HotelProductInfoV6Rp rp = this.productInfo.getSrcRp();
            if(rp != null) {
               // This copy must come first, because the null check further down reads the rate
               // plan's room group info; if the product has none, booking stops there after
               // tracking was already recorded.
               rp.setRoomGroupInfo(this.productInfo.getRoomGroupInfo());
               HotelProjecMarktTools.recordClickEvent(this.adapter.activity, "bookhotelPage", "bookRP");
               this.adapter.trackCheckRpInfo(rp);
               if(rp.getTheStateFromTheFlags(23)) {
                  DialogUtils.showInfoMessage(this.adapter.activity, this.adapter.activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
               } else {
                  // Only roomType 0 marks the order as prime; roomType 1 gives false. The shared
                  // orderParam is set before trackBookHotelEventRp reads it.
                  this.adapter.orderParam.IsPrimeRoom = this.roomType == 0;
                  Room room = HotelUtilsDetailsTrans.rpToRoom(rp);
                  room.setHourRoom(false);
                  // Returns with no message and no booking, but IsPrimeRoom on the adapter's
                  // orderParam has already been changed.
                  if(rp.getRoomGroupInfo() == null) {
                     return;
                  }

                  room.setRoomGroupInfo(rp.getRoomGroupInfo());
                  // Only for a guest who is not logged in, the activity's hotel detail is
                  // serialised with fastjson and stored on VupManager.hotel before booking starts.
                  if(!User.getInstance().isLogin()) {
                     VupManager.hotel.setHotelDetail(JSON.toJSONString(this.adapter.activity.getHotelDetail()));
                  }

                  HotelProductHelper.trackBookHotelEventRp(this.roomType, rp, this.adapter.orderParam, this.adapter.activity);
                  // The rate plan is handed to bookRoom first, and then the converted Room is
                  // passed to startBooking with the same roomType.
                  this.adapter.bookRoom(rp);
                  this.adapter.startBooking(room, this.roomType);
               }
            }
         }
      }
   }
}
