package com.velralio.ft.constants;

/**
 * Flight module state kept for the process.
 */
public class FlightConstants {

    /** True until the first international date picker has shown its round-trip price note. */
    public static boolean isFirstDatePicker = true;
}
