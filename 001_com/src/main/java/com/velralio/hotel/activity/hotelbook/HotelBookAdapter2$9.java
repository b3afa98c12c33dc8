package com.velralio.hotel.activity.hotelbook;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;

/**
 * Share button callback that hands its captured room to promotionShareListener. It is ignored
 * while no listener is set.
 */
class HotelBookAdapter2$9 implements HotelShareWindowNew.onShareButtonClick {
    final Room val$room;
    final HotelBookAdapter2 adapter;

    HotelBookAdapter2$9(final HotelBookAdapter2 adapter, final Room val$room) {
        this.adapter = adapter;
        this.val$room = val$room;
    }

    @Override
    public void onShareClick() {
        CallPromotionShareListener listener = this.adapter.promotionShareListener;
        if (listener != null) {
            listener.onShare(this.val$room);
        }
    }
}
