/*
 * Reports whether location is available. It returns true when the location service exists and
 * either the GPS or the network provider is enabled, and false when that service is null.
 */
package com.velralio.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    public static final boolean isLocationFuncEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null ? (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                : false;
    }
}
