/*
 * Callback delivering the new check-in and check-out dates as Calendar values.
 */
package com.velralio.hotel.interfaces;

import java.util.Calendar;

public interface onCheckInOutTImeInterface {
    public void onCheckInOutTimeChanged(Calendar checkIn, Calendar checkOut);
}
