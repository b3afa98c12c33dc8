/*
 * Runs on the UI thread after HotelDetailsActivity$5 passes the latch, and shows the recharge
 * popup only when the activity has no red packet yet and the response carries popupsDatas.
 */
package com.velralio.hotel.activity;

import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;

class HotelDetailsActivity$5$1 implements Runnable {
    final HotelDetailsActivity$5 task;

    HotelDetailsActivity$5$1(HotelDetailsActivity$5 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.activity.hasRedPacket) {
            GetHotelRechargePopupsResponse response = this.task.response;
            if (response != null && response.popupsDatas != null) {
                this.task.activity.showRedPacketPopup(response);
            }
        }
    }
}
