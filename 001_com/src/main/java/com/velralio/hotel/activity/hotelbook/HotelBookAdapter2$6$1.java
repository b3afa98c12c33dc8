package com.velralio.hotel.activity.hotelbook;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.utils.HotelProjecMarktTools;

/**
 * Callback of the offer-details window: it either shares the promotion or books the row's room,
 * then dismisses the window.
 */
class HotelBookAdapter2$6$1 implements HotelYouHuiWindowNew.CallBack {
    final HotelBookAdapter2$6 outer;
    
    HotelBookAdapter2$6$1(final HotelBookAdapter2$6 outer) {
        this.outer = outer;
    }
    
    @Override
    public void call() {
        // A null or banned room leaves the window open.
        if (this.outer.val$room == null) {
            return;
        }
        HotelProjecMarktTools.recordClickEvent(this.outer.adapter.activity, "bookhotelPage", "offerdetails_button");
        if (this.outer.val$room.isOrderBanned()) {
            DialogUtils.showInfoMessage(this.outer.adapter.activity, this.outer.adapter.activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
            return;
        }
        // A shareable promotion goes to the share listener instead of booking, and the window
        // closes even when no listener is set.
        if (this.outer.adapter.canSharePromotion(this.outer.val$room) && this.outer.adapter.shareEnabled) {
            CallPromotionShareListener listener = this.outer.adapter.promotionShareListener;
            if (listener != null) {
                listener.onShare(this.outer.val$room);
            }
            this.outer.adapter.youHuiWindow.dismiss();
            return;
        }
        // This books the room in roomList itself, not its source rate. The window stays open when
        // roomGroupInfo is null.
        final Room room = this.outer.adapter.roomList.get(this.outer.val$position);
        this.outer.adapter.hotelOrderParam.IsPrimeRoom = (this.outer.val$position == 0);
        room.setHourRoom(false);
        if (this.outer.adapter.roomGroupInfo == null) {
            return;
        }
        room.setRoomGroupInfo(this.outer.adapter.roomGroupInfo);
        HotelBookAdapter2.access$14700(this.outer.adapter, room, this.outer.val$position);
        this.outer.adapter.youHuiWindow.dismiss();
    }
}
