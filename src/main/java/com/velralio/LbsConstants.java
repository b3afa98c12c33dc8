package com.velralio;

/**
 * Location settings: with isMock on (debug builds), the location manager answers with its configured default city
 * instead of the device's location.
 */
public class LbsConstants {

    public static boolean isMock = false;
}
