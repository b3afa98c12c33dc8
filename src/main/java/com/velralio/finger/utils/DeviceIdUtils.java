/*
 * Builds, in a static initializer run when the class loads, an array of placeholder identifier
 * strings made of repeated digits, the word "Unknown" and an all-zero colon-separated value.
 */
package com.velralio.finger.utils;

public class DeviceIdUtils {

    static {
        // Placeholder values that do not identify a real device
        String[] array = new String[]{
                "111111111111111",
                "11111111111111",
                "Unknown",
                "02:00:00:00:00:00",
                "000000000000000",
                "0",
                "00000000000000",
                "00000000000",
                "0000000000000000",
                "00000000",
                "111111111111119",
                "358888888888886"
        };
    }

}
