package com.velralio.myelong.entity.others;

/**
 * A hotel order of a list: the app's HotelOrderEntity under this module's name.
 */
public class HotelOrderEntity extends com.velralio.entity.hotel.HotelOrderEntity {
}
