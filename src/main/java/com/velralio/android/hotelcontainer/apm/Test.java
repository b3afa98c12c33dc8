package com.velralio.android.hotelcontainer.apm;

/**
 * Empty class that declares no fields or methods.
 */
public class Test {
}
