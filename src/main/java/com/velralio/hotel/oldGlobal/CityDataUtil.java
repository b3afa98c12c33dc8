/*
 * Declares an empty utility class with no fields or methods.
 */
package com.velralio.hotel.oldGlobal;

public class CityDataUtil {
}
