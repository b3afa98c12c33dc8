/*
 * Holds the process-wide mock switch and the base address that HotelMockAPI.getUrl returns.
 */
package com.velralio.hotel.mockutils;

public class MockUtils {
	
	public static boolean mock;
	
	
    public static String baseUrl = "http://10.160.87.123/hotelmockkit/hotelmock/app";
}
