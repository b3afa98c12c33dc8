package com.velralio.utils.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's own location (WGS84) through the system LocationManager: the last known fix when
 * there is one, else one update from the GPS or network provider.
 */
public class WGSGPS {

    public interface WGSLocationListener {
        void onLocationResult(Location location);
    }

    private static WGSGPS instance;
    private final LocationManager locationManager;

    private WGSGPS(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized WGSGPS getInstance(Context context) {
        if (instance == null) {
            instance = new WGSGPS(context);
        }
        return instance;
    }

    /** Answers once: with a fix, or with null when no provider is on or the permission is missing. */
    @SuppressLint("MissingPermission")
    public void requestLocation(final WGSLocationListener listener) {
        if (listener == null) {
            return;
        }
        try {
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                listener.onLocationResult(best);
                return;
            }
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                listener.onLocationResult(null);
                return;
            }
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationResult(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationResult(null);
        }
    }
}
