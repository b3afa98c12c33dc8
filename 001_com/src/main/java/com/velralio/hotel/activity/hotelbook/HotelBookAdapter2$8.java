package com.velralio.hotel.activity.hotelbook;

import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.HotelTagUtils;

/**
 * Tag label callback for a room row. Both branches end in access$15000, so the tags are drawn with
 * or without an image.
 */
class HotelBookAdapter2$8 implements HotelLabelView.LabelListener {
    final HotelBookAdapter2 adapter;
    final Room val$room;
    final HotelTagUtils val$tagUtils;
    final HotelLabelView val$label;
    final HotelBookAdapter2.ViewHolder val$holder;

    HotelBookAdapter2$8(final HotelBookAdapter2 adapter, final HotelLabelView val$label, final HotelTagUtils val$tagUtils, final Room val$room, final HotelBookAdapter2.ViewHolder val$holder) {
        this.adapter = adapter;
        this.val$label = val$label;
        this.val$tagUtils = val$tagUtils;
        this.val$room = val$room;
        this.val$holder = val$holder;
    }
    
    @Override
    public void onLabelLoaded(final boolean hasImage) {
        if (hasImage) {
            this.val$label.loadLabelImage(new HotelBookAdapter2$8$1(this));
        } else {
            this.val$tagUtils.setLabelImage(null);
            HotelBookAdapter2.access$15000(this.adapter, this.val$room, this.val$holder, this.val$tagUtils);
        }
    }
}
