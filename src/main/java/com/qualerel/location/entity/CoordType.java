package com.qualerel.location.entity;

/**
 * Coordinate system of a fix or of a requested conversion.
 */
public enum CoordType {
    AUTO("auto"),
    GCJ02("gcj02"),
    WGS84("wgs84");

    private final String value;

    CoordType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
