/*
 * Declares an empty public class that has no fields or methods.
 */
package com.velralio.hotel.utils;

public class DrawableTintUtils {
}
