package com.velralio.hotel.activity.hotelbook;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelProjecMarktTools;

/**
 * Direct-booking button of the share window. It books the source rate of the row at the captured
 * position, not the promotion room.
 */
class HotelBookAdapter2$10 implements HotelShareWindowNew.onDirectButtonClick {
    final HotelBookAdapter2 adapter;
    final int val$position;
    final Room val$room;
    
    HotelBookAdapter2$10(final HotelBookAdapter2 adapter, final int val$position, final Room val$room) {
        this.adapter = adapter;
        this.val$position = val$position;
        this.val$room = val$room;
    }
    
    @Override
    public void onDirectClick() {
        // While the activity window is locked, nothing happens, so a repeated tap starts no second
        // booking.
        if (this.adapter.activity.isWindowLocked()) {
            return;
        }
        HotelProjecMarktTools.recordClickEvent(this.adapter.activity, "bookhotelPage", "bookhotel");
        // A banned room shows the arrival-time tip instead; the click is already recorded.
        if (this.val$room.isOrderBanned()) {
            DialogUtils.showInfoMessage(this.adapter.activity, this.adapter.activity.getString(R.string.ih_hotel_book_arrivetime_over_tip));
            return;
        }
        final Room srcRoom = this.adapter.roomList.get(this.val$position).getSrcRp();
        if (srcRoom != null) {
            // Only the first row counts as the prime room.
            this.adapter.hotelOrderParam.IsPrimeRoom = (this.val$position == 0);
            srcRoom.setHourRoom(false);
            // Without group info the booking stops here, after the prime-room and hour-room flags
            // are already set.
            if (this.adapter.roomGroupInfo == null) {
                return;
            }
            srcRoom.setRoomGroupInfo(this.adapter.roomGroupInfo);
            HotelBookAdapter2.access$14500(this.adapter, this.val$position, srcRoom);
            HotelBookAdapter2.access$14700(this.adapter, srcRoom, this.val$position);
        }
    }
}
