package com.velralio.location;

/**
 * A manually chosen place. While current is set (a name, or a longitude above 0), location
 * requests answer with it instead of the device's fix.
 */
public class LngAndLatEntity {

    public static LngAndLatEntity current;

    public String name;
    public double longitude;
    public double latitude;

    public LngAndLatEntity(String name, double longitude, double latitude) {
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
