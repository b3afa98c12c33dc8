/*
 * Location service contract: callers add change listeners and read the latest address,
 * coordinates, accuracy and city. isLocated and hasAccuracy are boolean flags alongside those
 * values.
 */
package com.velralio.base.interfaces;

import com.velralio.base.listener.OnLocationChangeListener;

public interface ILocationService extends ILibService {
    void addLocationListener(OnLocationChangeListener listener);

    String getAddress();

    double getLatitude();

    double getLongitude();

    boolean isLocated();

    float getAccuracy();

    boolean hasAccuracy();

    String getCityName();

    String getCityCode();
}
