package com.velralio.myelong.entity.others;

/**
 * What the hotel list is searched with: the app's HotelSearchParam under this module's name.
 */
public class HotelSearchParam extends com.velralio.entity.hotel.HotelSearchParam {
}
