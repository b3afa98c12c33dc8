package com.velralio.hotel.activity;

import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;

/**
 * Background task that blocks on dataLatch until the activity releases it, then posts the popup
 * check to the UI thread. If interrupted, the popup is skipped.
 */
class HotelDetailsActivity$5 implements Runnable {
    final /* synthetic */ HotelDetailsActivity this$0;
    final /* synthetic */ GetHotelRechargePopupsResponse val$response;

    HotelDetailsActivity$5(HotelDetailsActivity this$0, GetHotelRechargePopupsResponse getHotelRechargePopupsResponse) {
        this.this$0 = this$0;
        this.val$response = getHotelRechargePopupsResponse;
    }

    @Override
    public void run() {
        try {
            this.this$0.dataLatch.await();
            this.this$0.runOnUiThread(new HotelDetailsActivity$5$1(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
