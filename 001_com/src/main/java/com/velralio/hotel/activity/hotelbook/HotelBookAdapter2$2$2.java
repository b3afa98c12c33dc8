package com.velralio.hotel.activity.hotelbook;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProjecMarktTools;

/**
 * Direct-booking button of the window opened by HotelBookAdapter2$2. It follows the same steps as
 * HotelBookAdapter2$10, using the outer room and position.
 */
class HotelBookAdapter2$2$2 implements HotelShareWindowNew.onDirectButtonClick {
    final HotelBookAdapter2$2 outer;
    
    HotelBookAdapter2$2$2(final HotelBookAdapter2$2 outer) {
        this.outer = outer;
    }
    
    @Override
    public void onDirectClick() {
        if (this.outer.adapter.activity.isWindowLocked()) {
            return;
        }
        HotelProjecMarktTools.recordClickEvent(this.outer.adapter.activity, "bookhotelPage", "bookhotel");
        // A banned room gets the arrival-time tip; the click is still recorded.
        if (this.outer.val$room.isOrderBanned()) {
            DialogUtils.showInfoMessage(this.outer.adapter.activity, this.outer.adapter.activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
            return;
        }
        final Room srcRoom = this.outer.adapter.roomList.get(this.outer.val$position).getSrcRp();
        if (srcRoom != null) {
            this.outer.adapter.hotelOrderParam.IsPrimeRoom = (this.outer.val$position == 0);
            srcRoom.setHourRoom(false);
            // Missing group info ends the booking after the flags above are already changed.
            if (this.outer.adapter.roomGroupInfo == null) {
                return;
            }
            srcRoom.setRoomGroupInfo(this.outer.adapter.roomGroupInfo);
            HotelBookAdapter2.access$14500(this.outer.adapter, this.outer.val$position, srcRoom);
            HotelBookAdapter2.access$14700(this.outer.adapter, srcRoom, this.outer.val$position);
        }
    }
}
