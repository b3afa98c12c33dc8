package com.velralio.hotel.activity.hotelbook;

import com.velralio.hotel.dialogutil.HotelShareWindowNew;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;

/**
 * Share button of the window opened by HotelBookAdapter2$2. It does nothing while
 * promotionShareListener is null.
 */
class HotelBookAdapter2$2$1 implements HotelShareWindowNew.onShareButtonClick {
    final HotelBookAdapter2$2 outer;
    
    HotelBookAdapter2$2$1(final HotelBookAdapter2$2 outer) {
        this.outer = outer;
    }
    
    @Override
    public void onShareClick() {
        CallPromotionShareListener listener = this.outer.adapter.promotionShareListener;
        if (listener != null) {
            listener.onShare(this.outer.val$room);
        }
    }
}
