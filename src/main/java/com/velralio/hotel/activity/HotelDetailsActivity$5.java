/*
 * Blocks its thread on the activity's dataLatch, then posts HotelDetailsActivity$5$1 to the UI
 * thread carrying the recharge response. Because await blocks, it must run off the UI thread; on
 * interruption no popup is posted.
 */
package com.velralio.hotel.activity;

import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;

class HotelDetailsActivity$5 implements Runnable {
    final HotelDetailsActivity activity;
    final GetHotelRechargePopupsResponse response;

    HotelDetailsActivity$5(HotelDetailsActivity activity, GetHotelRechargePopupsResponse getHotelRechargePopupsResponse) {
        this.activity = activity;
        this.response = getHotelRechargePopupsResponse;
    }

    @Override
    public void run() {
        try {
            this.activity.dataLatch.await();
            this.activity.runOnUiThread(new HotelDetailsActivity$5$1(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
