/*
 * Declares an empty public class with no fields or methods.
 */
package com.velralio.android.hotelcontainer.asm;

public class HotelAsmUbt {
}
