package com.velralio.myelong.entity;

/**
 * A hotel order's state: home's RecentHotelOrderStatus under this module's name.
 */
public class RecentHotelOrderStatus extends com.velralio.android.home.entity.RecentHotelOrderStatus {
}
