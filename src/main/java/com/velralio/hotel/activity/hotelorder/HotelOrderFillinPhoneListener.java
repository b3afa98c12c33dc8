/*
 * Dials the stored phone number through HotelUtils when the view is clicked, using the activity
 * and number fields set beforehand.
 */
package com.velralio.hotel.activity.hotelorder;

import android.view.View;

import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.utils.HotelUtils;

final class HotelOrderFillinPhoneListener implements View.OnClickListener {

    HotelOrderActivity activity;
    String phoneNumber;

    @Override
    public void onClick(View v) {
        HotelUtils.dialPhoneNumber(activity, phoneNumber);
    }
}
