package com.velralio.hotel.route.interceptor;

/**
 * "transferroom" is registered first with this class, and the first registration of a name wins,
 * so this one carries the route's parameter conversion, which OrderManagerHotelListInterceptor holds.
 */
public class HotelTransferRoomInterceptor extends OrderManagerHotelListInterceptor {
}
