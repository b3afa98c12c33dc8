package com.velralio.myelong.enumerations;

/**
 * The trip types of the hotel preferences, with the id the server uses: 1 leisure, 2 business.
 */
public enum HomePreferenceTripType {
    RELAX_TYPE(1), BUSINESS_TYPE(2);

    private final int value;

    HomePreferenceTripType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
