package com.qualerel.location.entity;

/**
 * How a fix was obtained.
 */
public enum LocationType {
    GPS, NETWORK, WIFI, CELL, OFFLINE, UNKNOWN
}
