package com.velralio.android.home.enumerations;

/**
 * Business-line filter of the red packet list ("bussinessLineFilter").
 */
public enum RedPacketFilterLocation {
    ALL_LOCATION(0),
    HOTEL_LOCATION(1),
    GLOBALHOTEL_LOCATION(2),
    FLIGHT_LOCATION(3),
    GLOBAL_FLIGHT_LOCATION(4),
    TRAIN_LOCATION(5);

    private final int value;

    RedPacketFilterLocation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
