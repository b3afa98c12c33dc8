package com.velralio.hotel.adapter;

import com.velralio.common.image.adpter.ImageLoadingListener;

/**
 * Both outcomes end in the same access$14800 call, so the label row is rebuilt whether or not the
 * image arrives.
 */
class HotelBookAdapter$11$1 extends ImageLoadingListener {
    final HotelBookAdapter$11 this$1;

    HotelBookAdapter$11$1(HotelBookAdapter$11 hotelbookadapter_1_11) {
        this.this$1 = hotelbookadapter_1_11;
    }

    @Override
    public void onLoadingFailed(String imageUri) {
        // Clear the label image first, so access$14800 sees no image rather than one left from an
        // earlier bind.
        this.this$1.tagUtils.setLabelImage(null);
        HotelBookAdapter.access$14800(this.this$1.adapter, this.this$1.room, this.this$1.holder, this.this$1.tagUtils, this.this$1.first, this.this$1.second);
    }

    @Override
    public void onLoadingComplete(String imageUri) {
        this.this$1.tagUtils.setLabelImage(this.this$1.labelView.getRoundedImageView());
        HotelBookAdapter.access$14800(this.this$1.adapter, this.this$1.room, this.this$1.holder, this.this$1.tagUtils, this.this$1.first, this.this$1.second);
    }
}
