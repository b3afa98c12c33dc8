/*
 * Returns the location provider registered in ServiceCenter, caching it after the first successful
 * lookup. Without one it logs an error and hands back a stub that reports no fix: isLocated and
 * hasAccuracy are false, coordinates and accuracy are 0, and the address, city name and city code
 * are all the same fixed city string. Because the stub leaves initialized false, each later call
 * looks the provider up again, so one registered afterwards is picked up.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.ILocationService;
import com.velralio.base.listener.OnLocationChangeListener;
import com.velralio.base.utils.LogUtil;

public class LocationService {
    private LocationService() {
    }

    private static volatile boolean initialized = false;

    private static volatile ILocationService locationService;

    public static ILocationService getLocationService() {
        if (!initialized || locationService == null) {
            locationService = (ILocationService) ServiceCenter.getService("ELong_SDK_Location");
            if (locationService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find LocationService, please check it  ===================");
                locationService = new ILocationService() {
                    // The stub never calls the listener back, neither with a location nor with an
                    // error.
                    @Override
                    public void addLocationListener(OnLocationChangeListener listener) {

                    }

                    @Override
                    public String getAddress() {
                        return "北京";
                    }

                    @Override
                    public String getCityName() {
                        return "北京";
                    }

                    @Override
                    public String getCityCode() {
                        return "北京";
                    }

                    @Override
                    public boolean isLocated() {
                        return false;
                    }

                    // The stub returns zero coordinates here, so check isLocated before trusting
                    // them.
                    @Override
                    public double getLatitude() {
                        return 0;
                    }

                    @Override
                    public double getLongitude() {
                        return 0;
                    }

                    @Override
                    public boolean hasAccuracy() {
                        return false;
                    }

                    @Override
                    public float getAccuracy() {
                        return 0;
                    }
                };
            }
        }
        return locationService;
    }


}
