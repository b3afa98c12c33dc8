/*
 * An empty class that declares no fields or methods.
 */
package com.velralio.hotel.route;

public class HotelRouterConstants {
}
