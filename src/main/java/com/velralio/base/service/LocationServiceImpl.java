/*
 * Implements the location interface on top of the BDLocationManager singleton and reads each value
 * from the manager at call time instead of storing state. addLocationListener asks the manager to
 * locate and adapts its callbacks, wrapping each BDLocation in a LocationImpl before passing it
 * on. The coordinate and accuracy getters read the manager's lastLocation and fall back to 0 when
 * no fix has been recorded.
 */
package com.velralio.base.service;

import com.baidu.location.BDLocation;
import com.baidu.location.listener.OnLocationListenr;
import com.velralio.base.interfaces.ILocationService;
import com.velralio.base.listener.OnLocationChangeListener;
import com.velralio.entity.LocationImpl;
import com.velralio.utils.BDLocationManager;

public class LocationServiceImpl implements ILocationService {


    @Override
    public void addLocationListener(final OnLocationChangeListener listener) {
        BDLocationManager.getInstance().locateWithListener(new OnLocationListenr() {
            @Override
            public void onError(String error) {
                // Errors are passed through unchanged as the manager's error string.
                listener.onError(error);
            }

            @Override
            public void onSuccess(BDLocation location) {
                LocationImpl picassLocation = new LocationImpl(location);
                listener.onLocationChanged(picassLocation);
            }
        });
    }


    @Override
    public String getAddress() {
        return BDLocationManager.getInstance().getCountry();
    }

    @Override
    public String getCityName() {
        return BDLocationManager.getInstance().getCity();
    }

    @Override
    public String getCityCode() {
        return BDLocationManager.getInstance().getCity();
    }

    @Override
    public boolean isLocated() {
        return BDLocationManager.getInstance().isLocationAvailable();
    }

    @Override
    public double getLatitude() {
        // Returns 0 when there is no fix. Since 0 is also a valid latitude, use isLocated to tell
        // the two cases apart.
        return BDLocationManager.getInstance().lastLocation != null ? BDLocationManager.getInstance().lastLocation.getLatitude() : 0;
    }

    @Override
    public double getLongitude() {
        return BDLocationManager.getInstance().lastLocation != null ? BDLocationManager.getInstance().lastLocation.getLongitude() : 0;
    }

    @Override
    public boolean hasAccuracy() {
        return BDLocationManager.getInstance().isTaiwanOrHongKong();
    }

    @Override
    public float getAccuracy() {
        // Accuracy is the radius of the last fix, or 0 when there is none.
        return BDLocationManager.getInstance().lastLocation != null ? BDLocationManager.getInstance().lastLocation.getRadius() : 0;
    }
}
