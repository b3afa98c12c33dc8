/*
 * An empty class with no fields or methods.
 */
package com.velralio.android.hotelcontainer.track;

public class HotelTrackAction {
}
