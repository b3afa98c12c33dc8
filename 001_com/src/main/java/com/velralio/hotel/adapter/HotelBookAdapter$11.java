package com.velralio.hotel.adapter;

import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.HotelTagUtils;

/**
 * Keeps everything access$14800 needs, so the label row can be built later, once the label view
 * reports back.
 */
class HotelBookAdapter$11 implements HotelLabelView.LabelListener {
    final HotelBookAdapter adapter;
    final int first;
    final HotelLabelView labelView;
    final HotelBookAdapter.ViewHolder holder;
    final Room room;
    final HotelTagUtils tagUtils;
    final int second;

    HotelBookAdapter$11(HotelBookAdapter hotelBookAdapter, HotelLabelView hotelLabelView, HotelTagUtils hotelTagUtils, Room room, HotelBookAdapter.ViewHolder viewHolder, int i, int i2) {
        this.adapter = hotelBookAdapter;
        this.labelView = hotelLabelView;
        this.tagUtils = hotelTagUtils;
        this.room = room;
        this.holder = viewHolder;
        this.first = i;
        this.second = i2;
    }

    @Override // com.velralio.hotel.ui.label.HotelLabelView.LabelListener
    public void onLabelLoaded(boolean isSuccess) {
        // On success, the image is loaded and access$14800 runs from the image listener. Otherwise
        // it runs at once with no label image.
        if (isSuccess) {
            this.labelView.loadImage(new HotelBookAdapter$11$1(this));
            return;
        }
        this.tagUtils.setLabelImage(null);
        HotelBookAdapter.access$14800(this.adapter, this.room, this.holder, this.tagUtils, this.first, this.second);
    }
}
