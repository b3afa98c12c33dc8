/*
 * Declares HotelConstants, a class with no fields or methods.
 */
package com.dp.android.elong;

public class HotelConstants {
}
