package com.velralio.hotel.activity;

import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;

/**
 * Runs on the UI thread. Shows the recharge popup only if the activity has no red packet yet and
 * the response carries popup data.
 */
class HotelDetailsActivity$5$1 implements Runnable {
    final /* synthetic */ HotelDetailsActivity$5 this$1;

    HotelDetailsActivity$5$1(HotelDetailsActivity$5 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        if (!this.this$1.this$0.hasRedPacket) {
            GetHotelRechargePopupsResponse response = this.this$1.val$response;
            if (response != null && response.popupsDatas != null) {
                this.this$1.this$0.showRedPacketPopup(response);
            }
        }
    }
}
