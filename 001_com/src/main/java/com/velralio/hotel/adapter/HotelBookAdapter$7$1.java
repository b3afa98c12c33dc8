package com.velralio.hotel.adapter;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.utils.HotelProjecMarktTools;

/**
 * Action callback of the offer window. It does nothing when the room captured by the click is
 * null.
 */
class HotelBookAdapter$7$1 implements HotelYouHuiWindowNew.CallBack {
    final HotelBookAdapter$7 this$1;

    HotelBookAdapter$7$1(HotelBookAdapter$7 hotelbookadapter_7) {
        this.this$1 = hotelbookadapter_7;
    }

    @Override
    public void call() {
        if (this.this$1.room != null) {
            HotelProjecMarktTools.recordClickEvent(this.this$1.adapter.activity, "bookhotelPage", "offerdetails_button");
            // A banned room only gets a tip, and the window stays open.
            if (this.this$1.room.isOrderBanned()) {
                DialogUtils.showInfoMessage(this.this$1.adapter.activity, this.this$1.adapter.activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
            } else if (!this.this$1.adapter.canSharePromotion(this.this$1.room) || !this.this$1.adapter.promotionShareEnabled) {
                // The room is read again from roomList by position, and that copy is the one
                // changed and booked.
                Room room = (Room)this.this$1.adapter.roomList.get(this.this$1.position);
                this.this$1.adapter.orderParam.IsPrimeRoom = this.this$1.position == 0;
                room.setHourRoom(false);
                // Without roomGroupInfo nothing is booked and the window stays open.
                if (this.this$1.adapter.roomGroupInfo != null) {
                    room.setRoomGroupInfo(this.this$1.adapter.roomGroupInfo);
                    HotelBookAdapter.access$14400(this.this$1.adapter, room, this.this$1.position);
                    this.this$1.adapter.youHuiWindow.dismiss();
                }
            } else {
                CallPromotionShareListener listener = this.this$1.adapter.promotionShareListener;
                if (listener != null) {
                    listener.onPromotionShare(this.this$1.room);
                }
                // The window closes even when no share listener is set.
                this.this$1.adapter.youHuiWindow.dismiss();
            }
        }
    }
}
