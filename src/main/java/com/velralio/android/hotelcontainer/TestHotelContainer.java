/*
 * Declares an empty class with no fields or methods.
 */
package com.velralio.android.hotelcontainer;

public class TestHotelContainer {
}
