package com.velralio.android.hotelcontainer.apm;

/**
 * DEPRECATED
 */
@Deprecated
public class HotelPageMonitor {
}
