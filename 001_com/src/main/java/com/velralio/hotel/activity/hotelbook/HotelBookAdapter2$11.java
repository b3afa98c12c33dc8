package com.velralio.hotel.activity.hotelbook;

import com.velralio.hotel.ui.label.HotelLabelView;

/**
 * Label callback for the discount row. The image is loaded, and the row restyled, only when the
 * label reports an image.
 */
class HotelBookAdapter2$11 implements HotelLabelView.LabelListener {
    final HotelBookAdapter2 adapter;
    final float cornerRadius;
    final HotelBookAdapter2.ViewHolder holder;
    
    HotelBookAdapter2$11(final HotelBookAdapter2 adapter, final HotelBookAdapter2.ViewHolder holder, final float cornerRadius) {
        this.adapter = adapter;
        this.holder = holder;
        this.cornerRadius = cornerRadius;
    }
    
    @Override
    public void onLabelLoaded(final boolean hasImage) {
        if (hasImage) {
            this.holder.discountLabelView.loadLabelImage(new HotelBookAdapter2$11$1(this));
        }
    }
}
