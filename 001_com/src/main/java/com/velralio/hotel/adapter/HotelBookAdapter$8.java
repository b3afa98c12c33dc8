package com.velralio.hotel.adapter;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Room;

/**
 * Hands the room to promotionShareListener, and does nothing when no listener is set.
 */
class HotelBookAdapter$8 implements HotelShareWindowNew.onShareButtonClick {
    Room room;
    HotelBookAdapter adapter;

    @Override
    public void onShareClick() {
        if (this.adapter.promotionShareListener != null) {
            this.adapter.promotionShareListener.onPromotionShare(this.room);
        }
    }
}
