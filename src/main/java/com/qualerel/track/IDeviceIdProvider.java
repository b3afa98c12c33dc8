/*
 * Contract for supplying a device identifier and an OAID string.
 */
package com.qualerel.track;

public interface IDeviceIdProvider {
    String getDeviceId();

    String getOaid();
}
