/*
 * Minimal location value exposing a city name and an address string.
 */
package com.velralio.base.interfaces.location;

public interface ILocation {
    String getCity();

    String getAddrStr();
}
