/*
 * Declares an empty class with no fields or methods.
 */
package com.velralio.hotel.activity.hotelorderDetail;

public class HotelOrderDetailManualTarget {
}
