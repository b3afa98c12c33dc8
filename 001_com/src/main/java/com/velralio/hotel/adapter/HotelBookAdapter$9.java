package com.velralio.hotel.adapter;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Room;

/**
 * The direct button hands room and position to access$14500 unchanged.
 */
class HotelBookAdapter$9 implements HotelShareWindowNew.onDirectButtonClick {
    HotelBookAdapter adapter;
    int position;
    Room room;

    @Override
    public void onDirectClick() {
        HotelBookAdapter.access$14500(this.adapter, this.room, this.position);
    }
}
