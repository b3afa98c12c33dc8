package com.velralio.hotel.activity.hotelbook;

import com.velralio.common.image.adpter.ImageLoadingListener;

/**
 * Either outcome redraws the tags through access$15000: after a failure with no label image, after
 * success with the label's rounded image view.
 */
class HotelBookAdapter2$8$1 extends ImageLoadingListener {
    final HotelBookAdapter2$8 outer;
    
    HotelBookAdapter2$8$1(final HotelBookAdapter2$8 outer) {
        this.outer = outer;
    }
    
    @Override
    public void onLoadingFailed(final String s) {
        this.outer.val$tagUtils.setLabelImage(null);
        HotelBookAdapter2.access$15000(this.outer.adapter, this.outer.val$room, this.outer.val$holder, this.outer.val$tagUtils);
    }
    
    @Override
    public void onLoadingComplete(final String s) {
        this.outer.val$tagUtils.setLabelImage(this.outer.val$label.getRoundedImageView());
        HotelBookAdapter2.access$15000(this.outer.adapter, this.outer.val$room, this.outer.val$holder, this.outer.val$tagUtils);
    }
}
