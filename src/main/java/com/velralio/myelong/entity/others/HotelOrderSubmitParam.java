package com.velralio.myelong.entity.others;

/**
 * What the hotel booking page is opened with: the hotel's HotelOrderSubmitParam under this module's name.
 */
public class HotelOrderSubmitParam extends com.velralio.hotel.entity.HotelOrderSubmitParam {
}
