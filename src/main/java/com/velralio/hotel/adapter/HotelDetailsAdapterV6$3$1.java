/*
 * Callback for the button inside the discount window opened by HotelDetailsAdapterV6$3 for a rate
 * plan. After recording a click it picks one of four paths: the coupon path through handleRpClick,
 * the ih_hotel_book_arrivetime_over_tip message when flag 23 is set, promotion room selection, or
 * a full booking. The booking path mirrors the direct-book handler in HotelDetailsAdapterV6$10,
 * using the same orderParam, VupManager and startBooking steps.
 */
package com.velralio.hotel.adapter;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.vup.VupManager;
import com.velralio.myelong.usermanager.User;

class HotelDetailsAdapterV6$3$1 implements HotelYouHuiWindowNew.CallBack {
   final HotelDetailsAdapterV6$3 outer;

   HotelDetailsAdapterV6$3$1(HotelDetailsAdapterV6$3 outer) {
      this.outer = outer;
   }

   @Override
   public void call() {
      if(this.outer.productInfo != null) {
         HotelProjecMarktTools.recordClickEvent(this.outer.adapter.activity, "bookhotelPage", "offerdetails_button");
         // The coupon and promotion paths dismiss and return early; the flag-23 and booking paths
         // fall through to the single dismiss at the end.
         if(this.outer.productInfo.getTicketBehindPrice() != 0) {
            this.outer.adapter.handleRpClick(this.outer.productInfo, this.outer.roomType);
            this.outer.adapter.youHuiWindow.dismiss();
            return;
         } else if(this.outer.productInfo.getTheStateFromTheFlags(23)) {
            DialogUtils.showInfoMessage(this.outer.adapter.activity, this.outer.adapter.activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
         } else if(this.outer.adapter.isRpAvailable(this.outer.productInfo) && this.outer.adapter.isNotLocked(this.outer.productInfo.getMroomId())) {
            if(this.outer.adapter.promotionShareListener != null) {
               Room room = HotelUtilsDetailsTrans.rpToRoom(this.outer.productInfo);
               this.outer.adapter.promotionShareListener.onRoomSelected(room);
            }

            this.outer.adapter.youHuiWindow.dismiss();
            return;
         } else {
            // IsPrimeRoom is true only for roomType 0, and it is set on the shared orderParam
            // before tracking reads it.
            this.outer.adapter.orderParam.IsPrimeRoom = this.outer.roomType == 0;
            Room room = HotelUtilsDetailsTrans.rpToRoom(this.outer.productInfo);
            room.setHourRoom(false);
            // This return skips the final dismiss, so the discount window stays open and nothing
            // is booked.
            if(this.outer.productInfo.getRoomGroupInfo() == null) {
               return;
            }

            room.setRoomGroupInfo(this.outer.productInfo.getRoomGroupInfo());
            // Only a guest's hotel detail is serialised to JSON and stored on VupManager.hotel.
            if(!User.getInstance().isLogin()) {
               VupManager.hotel.setHotelDetail(JSON.toJSONString(this.outer.adapter.activity.getHotelDetail()));
            }

            HotelProductHelper.trackBookHotelEventRp(this.outer.roomType, this.outer.productInfo, this.outer.adapter.orderParam, this.outer.adapter.activity);
            this.outer.adapter.bookRoom(this.outer.productInfo);
            this.outer.adapter.startBooking(room, this.outer.roomType);
         }

         // This dismiss is reached after the flag-23 message and after a completed booking start.
         this.outer.adapter.youHuiWindow.dismiss();
      }

   }
}
